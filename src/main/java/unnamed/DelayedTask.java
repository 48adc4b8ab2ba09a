package unnamed;

/**
 * Passes the stored value on to the owner and then clears the owner's pending task.
 */
public final class DelayedTask implements Runnable {

    public final vw7 owner;
    public final long ms;

    public DelayedTask(vw7 owner, long ms) {
        this.owner = owner;
        this.ms = ms;
    }

    @Override
    public final void run() {
        owner.a.u().j(ms);
        owner.e = null;
    }
}
