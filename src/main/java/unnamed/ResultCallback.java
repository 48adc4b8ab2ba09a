/*
 * Holds a handler, manager, payload and callback, and on a(obj) passes all four with obj cast to
 * r33 to the static m43.d.
 */
package unnamed;

public final class ResultCallback implements sk3 {
    public final m43 handler;
    public final k33 manager;
    public final Object payload;
    public final ok3 callback;

    public ResultCallback(m43 handler, k33 manager, Object payload, ok3 callback) {
        this.handler = handler;
        this.manager = manager;
        this.payload = payload;
        this.callback = callback;
    }

    @Override
    public final void a(Object obj) {
        m43.d(this.handler, this.manager, (r33) obj, this.payload, this.callback);
    }
}
