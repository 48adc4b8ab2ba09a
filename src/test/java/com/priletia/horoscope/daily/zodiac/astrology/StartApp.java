/*
 * open builds any activity named by an intent and idles once. start runs the launcher intent
 * through it, polls for a next screen or an alert dialog, and hands the resulting view tree to
 * print. print walks the visible views depth first and prints each non-empty text.
 */
package com.priletia.horoscope.daily.zodiac.astrology;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The app's start on this machine (not a test; README's start command runs it): points the app's
 * service settings at the backend stand-in named by BACKEND_URL, launches the launcher activity as
 * Android would, follows it to the screen it opens and prints what that screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        String backend = System.getenv("BACKEND_URL");
        context.getSharedPreferences("APP_PREFERENCE", Context.MODE_PRIVATE).edit()
                .putString("open_api_url", backend).putString("api_url", backend + "/").commit();

        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity splash = open(launch);
        Intent next = null;
        // Polls every 20 ms, idling the main looper each time, and stops at a started screen, an
        // alert dialog or after thirty seconds.
        for (long end = System.currentTimeMillis() + 30000; next == null && ShadowAlertDialog.getLatestAlertDialog() == null
                && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            shadowOf(getMainLooper()).idle();
            next = shadowOf(splash).getNextStartedActivity();
        }
        System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
        // When no screen started, it prints the alert if there is one and otherwise the splash
        // itself, as after a timeout.
        if (next == null) {
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            System.out.println("The splash opened no screen; it shows:");
            print(dialog != null ? dialog.getWindow().getDecorView() : splash.getWindow().getDecorView());
            return;
        }
        print(open(next).getWindow().getDecorView());
    }

    private Activity open(Intent intent) throws ClassNotFoundException {
        // asSubclass throws ClassCastException if the intent names a class that is not an
        // Activity.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        System.out.println("== " + type.getSimpleName());
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(getMainLooper()).idle();
        return activity;
    }

    private void print(View view) {
        // An invisible view hides its whole subtree, so the children of GONE or INVISIBLE groups
        // are skipped too.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Buttons and EditTexts are TextViews, so their labels print too; empty texts are skipped.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
