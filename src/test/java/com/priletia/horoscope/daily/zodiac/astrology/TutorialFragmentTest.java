/*
 * Robolectric tests of the tutorial fragment inside MainActivity. openTutorial stores ads mode 3,
 * builds MainActivity, opens screen 2, accepts the gate dialog and returns the view of the
 * fragment in the container. setUp sets timer to 2, matching the two seconds the step button stays
 * hidden, and makes the tutorial mandatory, which keeps need_tutorial true until the last step.
 */
package com.priletia.horoscope.daily.zodiac.astrology;

import static android.os.Looper.getMainLooper;
import static com.priletia.horoscope.daily.zodiac.astrology.Support.context;
import static com.priletia.horoscope.daily.zodiac.astrology.Support.logs;
import static com.priletia.horoscope.daily.zodiac.astrology.Support.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import unnamed.RemoteConfig;

@RunWith(RobolectricTestRunner.class)
public class TutorialFragmentTest {

    private MainActivity activity;

    @Before
    public void setUp() {
        // interstitialAd is static and outlives any one activity, so it is cleared to keep ads
        // from earlier tests out.
        MainActivity.interstitialAd = null;
        RemoteConfig.getInstance().setValue("timer", "2");
        RemoteConfig.getInstance().setValue("introductory_mandatory", "true");
    }

    /** Opens the tutorial as the main screen's gate does. */
    private View openTutorial() {
        // Stored before the activity is built, so MainActivity finds an ads setting at start.
        prefs().edit().putInt("ads", 3).commit();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.openScreen(2);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialogButtonOK).performClick();
        shadowOf(getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.container).getView();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void withoutAnAdTwentyStepsEndInTheMainScreen() {
        RemoteConfig.getInstance().setValue("native_id", "");
        View tutorial = openTutorial();
        assertEquals(View.GONE, tutorial.findViewById(R.id.nativead).getVisibility());
        assertEquals("1/20", text(tutorial, R.id.title_tutorial));
        assertEquals(context().getString(R.string.tutorial_0), text(tutorial, R.id.descriptionCategory));
        // Mandatory: the tutorial is needed until its last step shows.
        assertTrue(prefs().getBoolean("need_tutorial", true));

        // For steps 2 to 20, each click advances the counter and hides the button until the looper
        // has run for the two timer seconds.
        for (int step = 2; step <= 20; step++) {
            tutorial.findViewById(R.id.btn).performClick();
            assertEquals(step + "/20", text(tutorial, R.id.title_tutorial));
            assertEquals(View.GONE, tutorial.findViewById(R.id.btn).getVisibility());
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
            assertEquals(View.VISIBLE, tutorial.findViewById(R.id.btn).getVisibility());
        }
        // The twentieth step shows tutorial_19, because the descriptions are numbered from 0.
        assertEquals(context().getString(R.string.tutorial_19), text(tutorial, R.id.descriptionCategory));
        assertFalse(prefs().getBoolean("need_tutorial", true));
        // Reaching the last step clears need_tutorial but stays on the screen until the next
        // click.
        assertTrue(shadowOf(activity).getNextStartedActivity() == null);

        // A click on the last step logs finished_tutorial and starts MainActivity.
        tutorial.findViewById(R.id.btn).performClick();
        assertTrue(logs("FirebaseAnalytics").contains("finished_tutorial finished_tutorial=true"));
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aLoadedNativeAdShowsBesideTheSteps() {
        RemoteConfig.getInstance().setValue("native_id", "unit-native");
        RemoteConfig.getInstance().setValue("introductory_mandatory", "false");
        View tutorial = openTutorial();
        // Because it is not mandatory, need_tutorial is already false when the first step shows.
        assertFalse(prefs().getBoolean("need_tutorial", true));

        assertEquals(View.VISIBLE, tutorial.findViewById(R.id.nativead).getVisibility());
        // The loaded ad's headline and body are built from the unit id, and the icon view stays
        // GONE.
        assertEquals("Ad from unit-native", text(tutorial, R.id.titlead));
        assertEquals("Sponsored: Ad from unit-native", text(tutorial, R.id.descriptionad));
        assertEquals(View.GONE, tutorial.findViewById(R.id.iconad).getVisibility());
        assertEquals("1/20", text(tutorial, R.id.title_tutorial));
    }
}
