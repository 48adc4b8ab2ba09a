/*
 * On each call, wraps the owner's current b field in a new sx5.
 */
package unnamed;

import java.util.concurrent.Callable;

public final class ResultCallable implements Callable {
    public final rx5 owner;

    public ResultCallable(rx5 owner) {
        this.owner = owner;
    }

    @Override
    public final Object call() {
        return new sx5(this.owner.b);
    }
}
