/*
 * Robolectric test of the notifications settings screen: it starts with notifications off in
 * NotificationPrefs, builds the activity, toggles its switch on and off, and checks that the
 * stored flag follows the switch, that turning it on shows a toast and asks for
 * POST_NOTIFICATIONS, and that Up finishes the screen.
 */
package com.priletia.horoscope.daily.zodiac.astrology;

import static com.priletia.horoscope.daily.zodiac.astrology.Support.context;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.widget.Switch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import unnamed.NotificationPrefs;

@RunWith(RobolectricTestRunner.class)
public class NotificationsActivityTest {

    @Test
    public void theSwitchShowsAndStoresTheSettingAndAsksForThePermission() {
        // Set before the activity is built, because the switch shows the stored flag at setup and
        // the first assertion depends on it.
        NotificationPrefs.setEnabled(context(), false);
        NotificationsActivity activity = Robolectric.buildActivity(NotificationsActivity.class).setup().get();
        Switch notifications = activity.findViewById(R.id.switch_notifications);
        assertFalse(notifications.isChecked());
        assertEquals(context().getString(R.string.settings), activity.getSupportActionBar().getTitle());

        notifications.setPressed(true);
        notifications.performClick();

        assertTrue(NotificationPrefs.isEnabled(context()));
        assertEquals(context().getString(R.string.success_change), ShadowToast.getTextOfLatestToast());
        assertArrayEquals(new String[]{Manifest.permission.POST_NOTIFICATIONS},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);

        // The second click turns the flag off again; only the first click's permission request is
        // checked.
        notifications.performClick();
        assertFalse(NotificationPrefs.isEnabled(context()));

        activity.onSupportNavigateUp();
        assertTrue(activity.isFinishing());
    }
}
