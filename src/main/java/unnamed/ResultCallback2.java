/*
 * Implementers supply both paths: an Object on success, a Throwable on failure.
 */
package unnamed;

public interface ResultCallback2 {
    void onSuccess(Object t);

    void onFailure(Throwable th);
}
