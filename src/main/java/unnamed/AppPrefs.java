/*
 * Every accessor goes through prefs, so all reads and writes, including those in
 * NotificationPrefs, share one private file, and each key is a fixed string inside its method.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The install's own values in the "APP_PREFERENCE" file: its uuid, the last messaging token sent
 * to the open call, and whether onboarding is done.
 */
public final class AppPrefs {

    public static final String ONBOARDING_DONE = "onboarding_done";

    public static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("APP_PREFERENCE", Context.MODE_PRIVATE);
    }

    public static boolean isOnboardingDone(Context context) {
        return prefs(context).getBoolean(ONBOARDING_DONE, false);
    }

    public static String getUuid(Context context) {
        // Returns null until setUuid has been called on this install.
        return prefs(context).getString("uuid", null);
    }

    public static void setUuid(Context context, String uuid) {
        // commit writes synchronously, so the uuid is stored before this method returns, at the
        // cost of blocking the calling thread.
        prefs(context).edit().putString("uuid", uuid).commit();
    }

    public static String getFirebaseToken(Context context) {
        return prefs(context).getString("firebase_token", null);
    }

    public static void setFirebaseToken(Context context, String token) {
        prefs(context).edit().putString("firebase_token", token).commit();
    }
}
