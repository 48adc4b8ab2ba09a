/*
 * Robolectric tests of onboarding. finishSlides taps through three slides, checking each title and
 * the Next or Done label, then idles the main looper so the follow-up runs. Afterwards a
 * notifications dialog appears only when "messaging" is not "none" and the permission is not
 * already granted; otherwise the flow goes straight on. Each path must leave NotificationPrefs as
 * expected and must start MainActivity while finishing. setUp rewrites the shared RemoteConfig
 * before every test so that one case's values do not leak into the next.
 */
package com.priletia.horoscope.daily.zodiac.astrology;

import static android.os.Looper.getMainLooper;
import static com.priletia.horoscope.daily.zodiac.astrology.Support.context;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import unnamed.AppPrefs;
import unnamed.NotificationPrefs;
import unnamed.RemoteConfig;

@RunWith(RobolectricTestRunner.class)
public class OnboardingActivityTest {

    /**
     * The one permission every request and answer here uses; it is an array so it can be compared
     * with assertArrayEquals.
     */
    private static final String[] NOTIFICATIONS = {Manifest.permission.POST_NOTIFICATIONS};

    /**
     * RemoteConfig is a single shared instance, so these values are reset before each test, and a
     * test that wants other values overrides them after this runs.
     */
    @Before
    public void setUp() {
        RemoteConfig.getInstance().setValue("messaging", "daily");
        RemoteConfig.getInstance().setValue("begging", "none");
        RemoteConfig.getInstance().setValue("news", "none");
    }

    /** Goes through the three slides and taps Done. */
    private OnboardingActivity finishSlides() {
        OnboardingActivity activity = Robolectric.buildActivity(OnboardingActivity.class).setup().get();
        Button next = activity.findViewById(R.id.intro_next);
        for (int slide = 1; slide <= 3; slide++) {
            // Titles are looked up by resource name, so slide 2 expects a string named
            // onboarding_2_title.
            String title = context().getString(context().getResources()
                    .getIdentifier("onboarding_" + slide + "_title", "string", context().getPackageName()));
            assertEquals(title, ((TextView) activity.findViewById(R.id.intro_title)).getText().toString());
            assertEquals(context().getString(slide == 3 ? R.string.done : R.string.next), next.getText().toString());
            next.performClick();
        }
        // The Done click leads to work queued on the main looper; idling runs it so that the
        // dialog or the next activity start can be observed.
        shadowOf(getMainLooper()).idle();
        return activity;
    }

    private void assertOpensMain(OnboardingActivity activity) {
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theSlidesEndInTheMainScreenWithOnboardingDone() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(NOTIFICATIONS);

        OnboardingActivity activity = finishSlides();

        assertTrue(AppPrefs.isOnboardingDone(context()));
        assertTrue(NotificationPrefs.isEnabled(context()));
        assertNull(ShadowDialog.getLatestDialog());
        assertOpensMain(activity);
    }

    @Test
    public void theNotificationsAnswerSetsThem() {
        // The three answers are granted, denied and an empty result array, the last as when a
        // request is cancelled; only granted leaves notifications enabled.
        int[][] answers = {{PackageManager.PERMISSION_GRANTED}, {PackageManager.PERMISSION_DENIED}, {}};
        boolean[] enabled = {true, false, false};
        for (int i = 0; i < answers.length; i++) {
            OnboardingActivity activity = finishSlides();
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertEquals(context().getString(R.string.onboarding_notifications),
                    ((TextView) dialog.findViewById(R.id.text)).getText().toString());
            dialog.findViewById(R.id.dialogButtonOK).performClick();
            assertArrayEquals(NOTIFICATIONS, shadowOf(activity).getLastRequestedPermission().requestedPermissions);

            // The result is delivered by hand, using the request code the activity itself used, so
            // the activity's own handler runs.
            activity.onRequestPermissionsResult(activity.permissionRequestCode, NOTIFICATIONS, answers[i]);

            assertEquals(enabled[i], NotificationPrefs.isEnabled(context()));
            assertOpensMain(activity);
        }
    }

    @Test
    public void closingTheQuestionTurnsNotificationsOff() {
        OnboardingActivity activity = finishSlides();
        ShadowDialog.getLatestDialog().findViewById(R.id.close).performClick();

        assertFalse(NotificationPrefs.isEnabled(context()));
        assertOpensMain(activity);
    }

    @Test
    public void noQuestionWhenNoNotificationsAreSent() {
        RemoteConfig.getInstance().setValue("messaging", "none");

        OnboardingActivity activity = finishSlides();

        assertNull(ShadowDialog.getLatestDialog());
        // When no question is asked, the stored flag stays enabled rather than being turned off.
        assertTrue(NotificationPrefs.isEnabled(context()));
        assertOpensMain(activity);
    }
}
