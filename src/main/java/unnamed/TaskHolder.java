/*
 * Immutable pair of a uw2 and a Runnable, set once in the constructor and read back through the
 * two getters.
 */
package unnamed;

public final class TaskHolder {

    public final uw2 future;

    public final Runnable action;

    public TaskHolder(final uw2 future, final Runnable action) {
        super();
        this.future = future;
        this.action = action;
    }

    public final uw2 getFuture() {
        return future;
    }

    public final Runnable getAction() {
        return action;
    }
}
