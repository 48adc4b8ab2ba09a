/*
 * Robolectric tests of MainActivity's navigation and interstitial logic. Each test stores an ads
 * mode under the ads pref before launch. The interstitial logs lines of the form load unit and
 * show unit, which the tests read back through logs to assert the exact order of loads and shows.
 * Modes 3 and 6 set how many calls it takes before an ad shows, mode 50 turns ads off, and a
 * high-then-mid option falls back between units.
 */
package com.priletia.horoscope.daily.zodiac.astrology;

import static android.os.Looper.getMainLooper;
import static com.priletia.horoscope.daily.zodiac.astrology.Support.context;
import static com.priletia.horoscope.daily.zodiac.astrology.Support.logs;
import static com.priletia.horoscope.daily.zodiac.astrology.Support.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import unnamed.AdCounter;
import unnamed.AdviceFragment;
import unnamed.AppUtils;
import unnamed.HomeFragment;
import unnamed.ReadingFragment;
import unnamed.RemoteConfig;
import unnamed.SignPickerFragment;
import unnamed.TutorialFragment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() {
        // Static ad fields and remote config values persist across tests, so each test resets them
        // here.
        MainActivity.interstitialAd = null;
        MainActivity.preferHighAd = true;
        AdCounter.count = 0;
        RemoteConfig.getInstance().setValue("ads_id", "unit-main");
        // High-first is off by default, so loads use the ads_id unit, which is logged as
        // unit-main.
        RemoteConfig.getInstance().setValue("ads_high_first_then_mid", "false");
    }

    private MainActivity start(int adsMode) {
        prefs().edit().putInt("ads", adsMode).commit();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(getMainLooper()).idle();
        return activity;
    }

    private static Fragment shown(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private static void tap(MainActivity activity, int button) {
        shown(activity).getView().findViewById(button).performClick();
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void eachMenuButtonReachesItsScreenAndBackReturnsHome() {
        MainActivity activity = start(6);
        assertTrue(shown(activity) instanceof HomeFragment);
        // The home screen shows no up arrow.
        assertEquals(0, activity.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP);
        // Launching also creates the notification channel.
        assertNotNull(context().getSystemService(NotificationManager.class).getNotificationChannel(AppUtils.CHANNEL_ID));

        // Indexed by code: codes 1 and 4 start activities, and the other codes swap fragments into
        // the container.
        Class<?>[] screens = {SignPickerFragment.class, ChatActivity.class, AdviceFragment.class,
                ReadingFragment.class, NotificationsActivity.class};
        for (int code = 0; code < screens.length; code++) {
            tap(activity, HomeFragment.BUTTONS[code]);
            Intent started = shadowOf(activity).getNextStartedActivity();
            // An activity launch leaves home in place, whereas a fragment must be popped with back
            // to return home.
            if (started != null) {
                assertEquals(screens[code].getName(), started.getComponent().getClassName());
            } else {
                assertEquals(screens[code], shown(activity).getClass());
                activity.onBackPressed();
                shadowOf(getMainLooper()).idle();
            }
            assertTrue(shown(activity) instanceof HomeFragment);
        }
        // Back on home, with nothing stacked, finishes the activity.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void untilTheTutorialIsDoneATapOffersIt() {
        // With no tutorial flag stored, tapping the cookie shows the tutorial_pass dialog instead
        // of the cookie screen.
        MainActivity activity = start(3);

        tap(activity, R.id.home_cookie);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(context().getString(R.string.tutorial_pass), ((TextView) dialog.findViewById(R.id.text)).getText().toString());
        // Close dismisses the dialog and leaves home showing.
        dialog.findViewById(R.id.close).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(shown(activity) instanceof HomeFragment);

        tap(activity, R.id.home_cookie);
        // OK opens the tutorial as one back-stack entry over home.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialogButtonOK).performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(shown(activity) instanceof TutorialFragment);
        assertEquals(1, activity.getSupportFragmentManager().getBackStackEntryCount());

        activity.onBackPressed();
        shadowOf(getMainLooper()).idle();
        assertTrue(shown(activity) instanceof HomeFragment);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anAdShowsWhenTheCountReachesTheModeOrAtOnceWhenClicked() {
        MainActivity activity = start(3);
        assertNotNull(MainActivity.interstitialAd);

        // In mode 3 the first two calls only count; the third reaches the mode, shows the ad,
        // resets the count and reloads.
        activity.showInterstitialAd(false);
        activity.showInterstitialAd(false);
        assertEquals(0, logs("InterstitialAd").stream().filter(m -> m.startsWith("show")).count());
        activity.showInterstitialAd(false);
        // The dismissed ad is replaced by a new one, which a click shows at once.
        assertEquals(Arrays.asList("load unit-main", "show unit-main", "load unit-main"), logs("InterstitialAd"));
        assertEquals(0, AdCounter.count);
        // Idling lets the reload complete, after which true shows the ad at once without counting.
        shadowOf(getMainLooper()).idle();
        activity.showInterstitialAd(true);
        assertEquals("show unit-main", logs("InterstitialAd").get(3));
    }

    @Test
    public void inModeSixAClickDoesNotShowBeforeTheSixthCall() {
        MainActivity activity = start(6);
        // In mode 6 even a true argument waits: five calls leave only the initial load logged.
        for (int call = 1; call < 6; call++) {
            activity.showInterstitialAd(true);
        }
        assertEquals(1, logs("InterstitialAd").size());
        activity.showInterstitialAd(true);
        assertEquals("show unit-main", logs("InterstitialAd").get(1));
    }

    @Test
    public void modeFiftyNeitherLoadsNorShows() {
        // Mode 50 skips loading, ignores even a forced show and leaves the counter alone.
        MainActivity activity = start(50);
        activity.showInterstitialAd(true);

        assertNull(MainActivity.interstitialAd);
        assertTrue(logs("InterstitialAd").isEmpty());
        assertEquals(0, AdCounter.count);
    }

    @Test
    public void aFailedHighUnitFallsBackToMidOnce() {
        RemoteConfig.getInstance().setValue("ads_high_first_then_mid", "true");
        // With high-first on, the high unit is left blank and the mid unit is named.
        RemoteConfig.getInstance().setValue("high_interstitial", "");
        RemoteConfig.getInstance().setValue("mid_interstitial", "unit-mid");

        MainActivity activity = start(3);

        // One attempt on the high unit is followed by one on the mid unit, and preferHighAd turns
        // false so the fallback happens only once.
        assertEquals(Arrays.asList("load ", "load unit-mid"), logs("InterstitialAd"));
        assertFalse(MainActivity.preferHighAd);

        // After a dismissal the high unit is tried first again.
        activity.showInterstitialAd(true);
        shadowOf(getMainLooper()).idle();
        // The show uses the mid ad, and the reload then tries the high unit and the mid unit
        // again, in that order.
        assertEquals(Arrays.asList("load ", "load unit-mid", "show unit-mid", "load ", "load unit-mid"),
                logs("InterstitialAd"));
    }
}
