/*
 * Robolectric tests of the three draw screens opened through MainActivity.openScreen: the sign
 * picker and daily horoscope (code 0), the fortune cookie (code 2) and the tarot reading (code 3).
 * Each test opens a screen, taps the generate button and checks that the text came from the right
 * set of string resources, that the back button appeared and that the ad counter moved as
 * expected.
 */
package com.priletia.horoscope.daily.zodiac.astrology;

import static android.os.Looper.getMainLooper;
import static com.priletia.horoscope.daily.zodiac.astrology.Support.context;
import static com.priletia.horoscope.daily.zodiac.astrology.Support.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import unnamed.AdCounter;
import unnamed.AdviceFragment;
import unnamed.SignPickerFragment;

@RunWith(RobolectricTestRunner.class)
public class AdviceFragmentTest {

    private MainActivity activity;

    @Before
    public void setUp() {
        // Static ad state outlives a single test, so it is cleared before the activity is built.
        MainActivity.interstitialAd = null;
        AdCounter.count = 0;
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private Fragment open(int code) {
        activity.openScreen(code);
        // Idling the main looper lets the pending fragment transaction commit before the container
        // is read.
        shadowOf(getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** Taps the generate button and returns the text it shows. */
    private static String generate(Fragment fragment) {
        fragment.getView().findViewById(R.id.entendido).performClick();
        assertEquals(View.VISIBLE, fragment.getView().findViewById(R.id.volver).getVisibility());
        return ((TextView) fragment.getView().findViewById(R.id.explanation)).getText().toString();
    }

    /**
     * Collects the texts of prefix0 up to prefix(count - 1); for example, count 60 gives cookie_0
     * to cookie_59.
     */
    private static Set<String> texts(String prefix, int count) {
        Set<String> texts = new HashSet<>();
        for (int i = 0; i < count; i++) {
            texts.add(context().getString(context().getResources().getIdentifier(prefix + i, "string", context().getPackageName())));
        }
        return texts;
    }

    @Test
    public void theSignPickerStoresAChosenSignAndOpensTheHoroscope() {
        Fragment picker = open(0);
        assertTrue(picker instanceof SignPickerFragment);
        picker.getView().findViewById(R.id.entendido).performClick();
        // Without a chosen sign, the button only shows the needfill toast and the picker stays on
        // screen.
        assertEquals(context().getString(R.string.needfill), ShadowToast.getTextOfLatestToast());
        // Code -1 is also expected to show the picker.
        assertTrue(open(-1) instanceof SignPickerFragment);

        ((Spinner) activity.findViewById(R.id.spinner)).setSelection(5);
        shadowOf(getMainLooper()).idle();
        activity.findViewById(R.id.entendido).performClick();
        shadowOf(getMainLooper()).idle();

        // Spinner position 5 is stored as sign 5, and the horoscope then replaces the picker.
        assertEquals(5, prefs().getInt("sign", 0));
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof AdviceFragment);
    }

    @Test
    public void theHoroscopeIsDrawnOnceADayForTheSign() {
        // A past draw date stored for sign 3 forces a fresh draw today.
        prefs().edit().putInt("sign", 3).putString("horoscope_date_3", "19991231").commit();
        Fragment horoscope = open(0);
        assertEquals(context().getString(R.string.title_1), activity.getSupportActionBar().getTitle());
        int count = AdCounter.count;

        String text = generate(horoscope);

        // The horoscope text is the sign's name, a colon and a space, followed by one of the 63
        // horoscope strings.
        String prefix = context().getString(R.string.naming_3) + ": ";
        assertTrue(text.startsWith(prefix));
        assertTrue(texts("horoscope_", 63).contains(text.substring(prefix.length())));
        assertEquals(new SimpleDateFormat("yyyyMMdd").format(new Date()), prefs().getString("horoscope_date_3", null));
        // Exactly one interstitial call was counted for the draw.
        assertEquals(count + 1, AdCounter.count);
        // Reopening on the same day must show the same text, because the stored date now matches
        // today.
        for (int again = 0; again < 5; again++) {
            horoscope = open(0);
            assertEquals(text, generate(horoscope));
        }

        horoscope.getView().findViewById(R.id.chip_settings).performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof SignPickerFragment);
    }

    @Test
    public void aCookieAndACardAreDrawnFromTheirTexts() {
        Fragment cookie = open(2);
        assertEquals(context().getString(R.string.title_3), activity.getSupportActionBar().getTitle());
        // The cookie screen hides the sign chip that the horoscope uses.
        assertEquals(View.GONE, cookie.getView().findViewById(R.id.chip_settings).getVisibility());
        assertTrue(texts("cookie_", 60).contains(generate(cookie)));

        // The reading draws one of the 22 card texts and sets its own title.
        assertTrue(texts("reading_", 22).contains(generate(open(3))));
        assertEquals(context().getString(R.string.title_4), activity.getSupportActionBar().getTitle());
    }
}
