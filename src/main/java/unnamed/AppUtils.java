/*
 * Two UI helpers that take the calling activity: one registers the notification channel under
 * CHANNEL_ID, and the other builds and shows a one-off dialog.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.priletia.horoscope.daily.zodiac.astrology.R;

public final class AppUtils {

    public static final String CHANNEL_ID = "daily";

    /** Creates the channel of the app's notifications, the ones the settings switch governs. */
    public static void setup(Activity activity) {
        // NotificationChannel exists only from API 26, so this must not run on older devices; the
        // channel's visible name is the app name.
        NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
                activity.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT);
        activity.getSystemService(NotificationManager.class).createNotificationChannel(channel);
    }

    /** Shows dialog_custom with the text and image; OK or close dismisses it. */
    public static void showMessage(Activity activity, String text, int drawable) {
        // Each call builds a new dialog, so repeated calls stack dialogs rather than reuse one.
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(R.layout.dialog_custom);
        ((TextView) dialog.findViewById(R.id.text)).setText(text);
        ((ImageView) dialog.findViewById(R.id.image)).setImageResource(drawable);
        dialog.findViewById(R.id.close).setOnClickListener(v -> dialog.dismiss());
        dialog.findViewById(R.id.dialogButtonOK).setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }
}
