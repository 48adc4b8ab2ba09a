package unnamed;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for a finished Firebase task: no Firebase SDK is served here. Listeners are called on
 * the main thread, after the caller's current work, as Firebase does.
 */
public class Task {

    private final boolean successful;
    private final Object result;

    public Task(boolean successful, Object result) {
        this.successful = successful;
        this.result = result;
    }

    public boolean isSuccessful() {
        return successful;
    }

    public Object getResult() {
        return result;
    }

    public Task addOnCompleteListener(ConfigFetchListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onComplete(this));
        return this;
    }

    public Task addOnCompleteListener(Activity activity, ConfigFetchListener listener) {
        // The activity is ignored, so the listener is not dropped when it stops.
        return addOnCompleteListener(listener);
    }
}
