/*
 * Casts each accepted object to ay3, which throws ClassCastException for other types, and passes
 * the stored sc3 to its f.
 */
package unnamed;

public final class ResultConsumer implements dn5 {
    public final sc3 target;

    public ResultConsumer(sc3 sc3) {
        target = sc3;
    }

    @Override
    public final void accept(Object obj) {
        ay3 item = (ay3) obj;
        int marker = b18.h0;
        item.f(target);
    }
}
