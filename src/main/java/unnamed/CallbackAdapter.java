/*
 * Forwards a() to i() on the object that k33.f returns for the stored manager.
 */
package unnamed;

public final class CallbackAdapter implements qk3 {
    public final k33 manager;

    public CallbackAdapter(k33 manager) {
        this.manager = manager;
    }

    @Override
    public final void a() {
        k33.f(manager).i();
    }
}
