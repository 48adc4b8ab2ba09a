/*
 * Writes into AppPrefs' file, so the onboarding flag set here is the same one isOnboardingDone
 * reads.
 */
package unnamed;

import android.content.Context;

/**
 * Whether the user wants notifications, and the onboarding flag that AppPrefs reads.
 */
public final class NotificationPrefs {

    public static void setOnboardingDone(Context context, boolean done) {
        AppPrefs.prefs(context).edit().putBoolean(AppPrefs.ONBOARDING_DONE, done).commit();
    }

    public static boolean isEnabled(Context context) {
        // Defaults to true, so notifications count as wanted until the user turns them off.
        return AppPrefs.prefs(context).getBoolean("notifications_enabled", true);
    }

    public static void setEnabled(Context context, boolean enabled) {
        AppPrefs.prefs(context).edit().putBoolean("notifications_enabled", enabled).commit();
    }
}
