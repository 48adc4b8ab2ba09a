/*
 * Interface for recording how users interact with views, such as touches, clicks, scrolls and
 * stack traces, and for building string identifiers for an app, a view or a screen from a Context,
 * View and Activity.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

public interface ViewEventTracker {
    void recordTouch(MotionEvent motionEvent);

    void recordClick(View view);

    void recordStackTrace(StackTraceElement[] stackTrace);

    String buildViewIdentifier(Context context, View view, Activity activity);

    String getAppName(Context context);

    void recordScroll(int i, int j, int k);

    String buildIdentifier(Context context, String str, View view);

    String buildScreenIdentifier(Context context, String str, View view, Activity activity);
}
