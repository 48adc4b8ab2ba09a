/*
 * Runnable whose run calls refresh on the stored AdRefresher with the stored Context and a null
 * second argument; the constructor's tag argument is not kept.
 */
package unnamed;

import android.content.Context;

public final class ContextTask implements Runnable {
    public final AdRefresher adRefresher;
    public final Context context;

    public ContextTask(AdRefresher adRefresher, Context context, String tag) {
        this.adRefresher = adRefresher;
        this.context = context;
    }

    @Override
    public final void run() {
        this.adRefresher.refresh(this.context, null);
    }
}
