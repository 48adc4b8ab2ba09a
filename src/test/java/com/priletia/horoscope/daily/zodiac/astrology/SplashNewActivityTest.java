/*
 * Robolectric tests of the splash start-up flow. Each test runs a MockWebServer whose URL is
 * stored as open_api_url, so the open call (GET /api/open with package, guid, code, push token and
 * r) reaches it. The reply fills prefs such as Authorization, CITY_NAME and upsert_cached, after
 * which the ads setting is stored and the next screen starts. launch idles the looper repeatedly
 * because the reply arrives over the network rather than in one idle. Other tests call needsUpsert
 * and storeAdsSettingAndContinue directly, or check the returning-visit events and the TCF consent
 * rules.
 */
package com.priletia.horoscope.daily.zodiac.astrology;

import static android.os.Looper.getMainLooper;
import static com.priletia.horoscope.daily.zodiac.astrology.Support.context;
import static com.priletia.horoscope.daily.zodiac.astrology.Support.idleUntil;
import static com.priletia.horoscope.daily.zodiac.astrology.Support.logs;
import static com.priletia.horoscope.daily.zodiac.astrology.Support.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import unnamed.AppConstants;
import unnamed.AppPrefs;
import unnamed.ConsentConstants;
import unnamed.ConsentInfoManager;
import unnamed.ConsentUtils;
import unnamed.RemoteConfig;

@RunWith(RobolectricTestRunner.class)
public class SplashNewActivityTest {

    /**
     * The open call's reply: is_firebase is false, and the city and firebase_id end up stored as
     * CITY_NAME and Authorization in the first-launch test.
     */
    private static final String ANSWER = "{\"is_firebase\":false,\"city\":\"Madrid\",\"firebase_id\":\"issued\"}";

    /**
     * Each test instance gets its own server; setUp starts it and tearDown shuts it down.
     */
    private final MockWebServer server = new MockWebServer();
    private SplashNewActivity splash;

    @Before
    public void setUp() throws Exception {
        server.start();
        // Stored before any launch, so the splash sends its open call to this server.
        prefs().edit().putString("open_api_url", server.url("/").toString()).commit();
        // NOT_REQUIRED skips the consent step; only the declined-consent test switches it to
        // REQUIRED.
        ConsentInfoManager.consentStatus = ConsentConstants.ConsentStatus.NOT_REQUIRED;
        // The console's template values, whatever other tests set.
        RemoteConfig.getInstance().setValue("ads_frequency", null);
        RemoteConfig.getInstance().setValue("ads_id", null);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /** Launches the splash and waits until it opens a screen (returned) or shows a dialog. */
    private Intent launch(Intent intent) throws InterruptedException {
        splash = Robolectric.buildActivity(SplashNewActivity.class, intent).setup().get();
        // A one-slot array lets the lambda hand back the intent it found, since a lambda can only
        // capture effectively final locals.
        Intent[] next = new Intent[1];
        idleUntil(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null
                || ShadowAlertDialog.getLatestAlertDialog() != null);
        return next[0];
    }

    @Test
    public void firstLaunchRegistersTheInstallAndOpensOnboarding() throws Exception {
        server.enqueue(new MockResponse().setBody(ANSWER));
        // Push tokens hold a colon.
        context().getSharedPreferences("firebase_messaging", Context.MODE_PRIVATE).edit().putString("token", "install:APA91b").commit();

        Intent next = launch(null);

        assertEquals(context().getString(R.string.loading), ShadowToast.getTextOfLatestToast());
        Uri request = Uri.parse(server.takeRequest().getPath());
        String guid = AppPrefs.getUuid(context());
        assertEquals("/api/open", request.getPath());
        assertEquals(context().getPackageName(), request.getQueryParameter("package_name"));
        assertEquals(guid, request.getQueryParameter("guid"));
        // code is the part of the guid after its last dash; for a guid ending in -abc123 it would
        // be abc123.
        assertEquals(guid.substring(guid.lastIndexOf('-') + 1), request.getQueryParameter("code"));
        assertEquals("install:APA91b", request.getQueryParameter("onesignal"));
        assertEquals("1", request.getQueryParameter("r"));
        assertTrue(logs("FirebaseMessaging").contains("subscribed to all"));
        // The hour topic depends on the clock, so the expected name is built from getUtcHour
        // instead of a fixed string.
        assertTrue(logs("FirebaseMessaging").contains("subscribed to h_" + SplashNewActivity.getUtcHour()));

        assertTrue(context().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).getLong("firstVisitTime", 0) > 0);
        assertTrue(prefs().getBoolean("upsert_cached", false));
        assertEquals("issued", prefs().getString("Authorization", null));
        assertEquals("Madrid", context().getSharedPreferences("LOCALE", Context.MODE_PRIVATE).getString("CITY_NAME", null));
        // ads_frequency 3 from the remote template.
        assertEquals(3, prefs().getInt("ads", 0));
        assertTrue(logs("InterstitialAd").contains("show interstitial-main"));
        assertEquals(OnboardingActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void theOpenCallIsMadeAgainOnlyForANewToken() throws Exception {
        server.enqueue(new MockResponse().setBody(ANSWER));
        server.enqueue(new MockResponse().setBody(ANSWER));
        // The second launch makes no call, because the first one was cached and the token has not
        // changed.
        launch(null);
        launch(null);
        assertEquals(1, server.getRequestCount());

        // A stored token that differs from the messaging token counts as new, so the third launch
        // calls again.
        AppPrefs.setFirebaseToken(context(), "an older token");
        launch(null);
        assertEquals(2, server.getRequestCount());
    }

    @Test
    public void aFailedOpenCallOffersAReload() throws Exception {
        server.enqueue(new MockResponse().setResponseCode(500));

        // A 500 reply starts no screen; launch returns null once the error dialog shows.
        assertNull(launch(null));

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(context().getString(R.string.internet_error), shadowOf(dialog).getMessage());
        // The positive button starts SplashNewActivity again; the looper is idled so that the
        // start is recorded.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        Intent restart = shadowOf(splash).getNextStartedActivity();
        assertEquals(SplashNewActivity.class.getName(), restart.getComponent().getClassName());
    }

    @Test
    public void returningVisitsAreLoggedByTimeSinceTheFirst() {
        SharedPreferences visits = context().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        // Three hours after the first visit gives a single is_returning_user_session event, and
        // create() alone is enough to log it.
        visits.edit().putLong("firstVisitTime", System.currentTimeMillis() - 3 * 3600000L).commit();
        Robolectric.buildActivity(SplashNewActivity.class).create();
        assertEquals(1, logs("FirebaseAnalytics").size());
        assertTrue(logs("FirebaseAnalytics").get(0).startsWith("is_returning_user_session"));

        // Eight days later logs three more events on top of the first, because the log is not
        // cleared within a test; the event at index 1 is not checked.
        visits.edit().putLong("firstVisitTime", System.currentTimeMillis() - 8 * 86400000L).commit();
        Robolectric.buildActivity(SplashNewActivity.class).create();
        assertEquals(4, logs("FirebaseAnalytics").size());
        assertTrue(logs("FirebaseAnalytics").get(2).startsWith("is_returning_user user_status=returning"));
        assertTrue(logs("FirebaseAnalytics").get(3).startsWith("return_after_seven_days"));
    }

    @Test
    public void declinedConsentClearsTheDefaultPrefsAndRestartsOnce() throws Exception {
        server.enqueue(new MockResponse().setBody(ANSWER));
        // With consent REQUIRED and GDPR marked as applying, the flow ends on the non-consent
        // path: the default prefs are wiped, including this key, and the splash restarts with
        // gdpr_warning_extras.
        ConsentInfoManager.consentStatus = ConsentConstants.ConsentStatus.REQUIRED;
        PreferenceManager.getDefaultSharedPreferences(context()).edit().putInt("IABTCF_gdprApplies", 1).commit();

        Intent restart = launch(null);

        assertTrue(logs("FirebaseAnalytics").contains("privacy_non_consent_click"));
        assertTrue(PreferenceManager.getDefaultSharedPreferences(context()).getAll().isEmpty());
        assertEquals(SplashNewActivity.class.getName(), restart.getComponent().getClassName());
        assertTrue(restart.getBooleanExtra("gdpr_warning_extras", false));
        // The restart intent itself goes on to onboarding, so the clearing and the restart happen
        // only once.
        assertEquals(OnboardingActivity.class.getName(), launch(restart).getComponent().getClassName());
    }

    @Test
    public void needsUpsertOnlyWithoutACachedCallOrForANewToken() {
        // The activity is only created; token and prefs are then set by hand before each
        // needsUpsert call.
        SplashNewActivity splash = Robolectric.buildActivity(SplashNewActivity.class).create().get();
        splash.token = "token";
        // With no cached call yet, any token needs the upsert.
        assertTrue(splash.needsUpsert());

        prefs().edit().putBoolean("upsert_cached", true).commit();
        AppPrefs.setFirebaseToken(splash, "token");
        // Once the call is cached, only a non-null token that differs from the stored one needs
        // it; a null token or the same token does not.
        assertFalse(splash.needsUpsert());
        splash.token = null;
        assertFalse(splash.needsUpsert());
        splash.token = "new token";
        assertTrue(splash.needsUpsert());
    }

    @Test
    public void theAdsModeComesFromTheServerOrTheTruncatedFrequency() {
        SplashNewActivity splash = Robolectric.buildActivity(SplashNewActivity.class).create().get();
        // 2.9 is stored as 2, so the frequency is truncated, not rounded.
        splash.adsFrequency = 2.9;
        splash.storeAdsSettingAndContinue();
        assertEquals(2, prefs().getInt("ads", 0));

        // With is_firebase set, the value comes from the server's firebase_event instead; before
        // that key exists, adsMode reads 6.
        prefs().edit().putBoolean("is_firebase", true).commit();
        splash.storeAdsSettingAndContinue();
        assertEquals(6, AppConstants.adsMode);

        prefs().edit().putInt("firebase_event", 50).commit();
        splash.storeAdsSettingAndContinue();
        assertEquals(50, prefs().getInt("ads", 0));
    }

    @Test
    public void personalizedAdsNeedPurposesOneThreeFourAndTheVendorWhereGdprApplies() {
        SharedPreferences tcf = PreferenceManager.getDefaultSharedPreferences(context());
        // With no TCF keys stored, personalized ads are allowed.
        assertTrue(ConsentUtils.canShowPersonalizedAds(context()));

        // 754 zeros followed by a one set only position 755, the vendor checked; 1011 grants
        // purposes 1, 3 and 4 but not 2.
        String vendors = "0".repeat(754) + "1";
        tcf.edit().putInt("IABTCF_gdprApplies", 1).putString("IABTCF_PurposeConsents", "1011")
                .putString("IABTCF_VendorConsents", vendors).commit();
        assertTrue(ConsentUtils.canShowPersonalizedAds(context()));

        // 1001 drops purpose 3, which is enough to refuse.
        tcf.edit().putString("IABTCF_PurposeConsents", "1001").commit();
        assertFalse(ConsentUtils.canShowPersonalizedAds(context()));

        // All purposes are granted, but a one-digit vendor string does not reach position 755, so
        // it still refuses.
        tcf.edit().putString("IABTCF_PurposeConsents", "1111").putString("IABTCF_VendorConsents", "1").commit();
        assertFalse(ConsentUtils.canShowPersonalizedAds(context()));
    }
}
