/*
 * Runs the launch sequence as a chain of asynchronous callbacks, each finishing by starting the
 * next step. Firebase setup and first-visit timing come first, then Remote Config, then the
 * messaging token, then an optional server call, then consent, then ad SDK setup, and finally an
 * optional interstitial before moving to onboarding or the main screen. Steps pass results through
 * the token and adsFrequency fields, the static AppConstants.adsMode, and the "APP_PREFERENCE"
 * shared preferences. A failed server call stops the chain at a reload dialog that relaunches this
 * activity.
 */
package com.priletia.horoscope.daily.zodiac.astrology;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.LocaleList;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Window;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;

import org.json.JSONObject;

import unnamed.ConsentFormError;
import unnamed.AppPrefs;
import unnamed.ConfigFetchListener;
import unnamed.AdError;
import unnamed.RemoteConfig;
import unnamed.Task;
import unnamed.AdRequestConfiguration;
import unnamed.ConsentUtils;
import unnamed.ConsentConstants;
import unnamed.ConsentInfoManager;
import unnamed.ConsentRequest;
import unnamed.RemoteConfigSettings;
import unnamed.LoadAdError;
import unnamed.AdRequest;
import unnamed.InitializationListener;
import unnamed.AdapterStatus;
import unnamed.FirebaseBootstrap;
import unnamed.NetworkUtils;
import unnamed.InterstitialAd;
import unnamed.InterstitialAdLoadCallback;
import unnamed.InitializationStatus;
import unnamed.FullScreenContentCallback;
import unnamed.AppConstants;

public class SplashNewActivity extends Activity {

    /**
     * Static and set in initFirebase; the analytics calls in the later callbacks assume it is
     * already set.
     */
    public static FirebaseAnalytics firebaseAnalytics;
    /**
     * Static and set in initRemoteConfig; it supplies "ads_id" for the interstitial and
     * "gdpr_warning" after the consent form.
     */
    public static RemoteConfig mRemoteConfig;
    /**
     * Filled from the "ads_frequency" config value once the fetch completes, and read by
     * storeAdsSettingAndContinue.
     */
    public double adsFrequency;
    /**
     * Messaging token, or null when fetching it failed; needsUpsert and callOpenApi both branch on
     * null.
     */
    public String token;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_splash);

        // The toast is shown only while the activity is still alive.
        if (!isFinishing() && !isDestroyed()) {
            Toast.makeText(getApplicationContext(), getString(R.string.loading), Toast.LENGTH_SHORT).show();
        }

        // Starts the launch chain, which continues in checkFirstVisit and initRemoteConfig.
        initFirebase();
    }

    public void loadInterstitialAd(){
        // The "ads" value saved by storeAdsSettingAndContinue picks the path: 6 (also the default
        // when nothing is saved) or 50 skips the ad and navigates at once, while any other value
        // loads and shows an interstitial.
        if (!(getSharedPreferences("APP_PREFERENCE", MODE_PRIVATE).getInt("ads", 6) == 6  || getSharedPreferences("APP_PREFERENCE", MODE_PRIVATE).getInt("ads", 6) == 50)) {
            AdRequest adRequest = new AdRequest.Builder().build();
            InterstitialAd.load(
                    this,
                    mRemoteConfig.getString("ads_id"),
                    adRequest,
                    new InterstitialAdLoadCallback() {


                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            // Handle the error.

                            navigateToNextScreen();
                        }

                        @Override
                        public void onAdLoaded(InterstitialAd interstitialAd) {
                            // The callback is attached before show so that dismissal or a failed
                            // show can continue navigation.
                            interstitialAd.setFullScreenContentCallback(
                                    new FullScreenContentCallback() {
                                        @Override
                                        public void onAdClicked() {
                                            // Called when the ad is clicked.
                                            Bundle params = new Bundle();
                                            firebaseAnalytics.logEvent("i_click", params);
                                        }

                                        @Override
                                        public void onAdDismissedFullScreenContent() {
                                            Log.d("TAG", "The ad was dismissed.");
                                            // Navigation waits until the ad is closed.
                                            navigateToNextScreen();

                                        }

                                        @Override
                                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                                            Log.d("TAG", "The ad failed to show.");
                                            navigateToNextScreen();
                                        }



                                        @Override
                                        public void onAdImpression() {
                                            // Called when an impression is recorded for an ad.
                                            Bundle params = new Bundle();
                                            firebaseAnalytics.logEvent("i_view", params);
                                        }

                                        @Override
                                        public void onAdShowedFullScreenContent() {
                                            Log.d("TAG", "The ad was shown.");
                                        }
                                    });
                            // Shown as soon as it loads, over this activity.
                            interstitialAd.show(SplashNewActivity.this);
                        }
                    });
        }else{
            navigateToNextScreen();
        }
    }

    // Display an error message with a reload option when the open request fails.
    public void showErrorDialog() {
        // Building a dialog on a finishing or destroyed activity would fail, so it is skipped
        // then.
        if(!isFinishing() && !isDestroyed()) {
            AlertDialog.Builder adb = new AlertDialog.Builder(this);
            adb.setTitle(getResources().getString(R.string.error));
            adb.setMessage(getResources().getString(R.string.internet_error));
            // Non-cancelable, so the reload button is the only way out.
            adb.setCancelable(false);
            adb.setPositiveButton(getResources().getString(R.string.reload), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.cancel();
                    // Reload starts a fresh copy of this activity and finishes this one, so the
                    // whole chain reruns from onCreate.
                    Intent intent = new Intent(SplashNewActivity.this, SplashNewActivity.class);
                    startActivity(intent);
                    finish();
                }

            });
            AlertDialog ad = adb.create();
            ad.show();
        }
    }

    private void onConsentInfoUpdateFailure(ConsentFormError formError) {
        @SuppressLint("DefaultLocale") String msg = String.format("%s: %s", formError.getErrorCode(), formError.getMessage());
        Log.w("frtest", "OnConsentInfoUpdateFailureListener: " + msg);
        // A failed consent update does not stop startup; ad setup goes on.
        requestConsent();
    }

    private void onConsentFormDismissed(ConsentFormError error) {
        if (error != null) {
            @SuppressLint("DefaultLocale")
            String msg = String.format("%s: %s", error.getErrorCode(),
                    error.getMessage());
            Log.w("frtest", "OnConsentFormDismissedListener: " + msg);
        }

        // Only the current consent status decides which analytics event is logged; both branches
        // end in requestConsent unless the relaunch below happens.
        if (ConsentUtils.canShowPersonalizedAds(this)) {
            Log.d("frtest", "canShowPersonalizedAds() true");
            if (ConsentInfoManager.getConsentInformation(this).getConsentStatus() == ConsentConstants.ConsentStatus.REQUIRED) {
                Bundle bundle = new Bundle();
                firebaseAnalytics.logEvent("privacy_consent_click", bundle);
            }
        }else{
            Log.d("frtest", "canShowPersonalizedAds() false");
            if (ConsentInfoManager.getConsentInformation(this).getConsentStatus() == ConsentConstants.ConsentStatus.REQUIRED) {
                Bundle bundle = new Bundle();
                firebaseAnalytics.logEvent("privacy_non_consent_click", bundle);
                // The relaunch happens only for a mode other than 6 or 50, when the "gdpr_warning"
                // config flag is on and this launch was not itself started by that relaunch.
                if (AppConstants.adsMode != 6 && AppConstants.adsMode != 50 && (getIntent() == null || !getIntent().getBooleanExtra("gdpr_warning_extras", false)) &&  mRemoteConfig.getBoolean("gdpr_warning")) {
                    SharedPreferences preferences =  PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                    SharedPreferences.Editor editor = preferences.edit();
                    // Clears only the default shared preferences; "APP_PREFERENCE" and "MyPrefs"
                    // are separate files and keep their values.
                    editor.clear();
                    editor.apply();
                    Intent intent = new Intent(this, SplashNewActivity.class);
                    // The extra marks the new launch so that it does not repeat this relaunch.
                    intent.putExtra("gdpr_warning_extras", true);
                    startActivity(intent);
                    finish();
                    // Returning skips requestConsent, since the relaunched activity runs the whole
                    // chain again.
                    return;
                }
            }

        }

        requestConsent();
    }

    private void loadConsentForm() {
        // The dismissal callback runs whether or not a form was shown.
        ConsentInfoManager.loadAndShowConsentFormIfRequired(this, this::onConsentFormDismissed);
    }

    public final void navigateToNextScreen() {
        // Onboarding is chosen only when it is not done yet and adsMode is neither 6 nor 50; every
        // other case opens the main screen.
        startActivity(!AppPrefs.isOnboardingDone(this) &&  AppConstants.adsMode  != 6 &&  AppConstants.adsMode  != 50 ? new Intent().setClass(this, OnboardingActivity.class):new Intent().setClass(this, MainActivity.class));
        // Zero animations make the change from the splash look instant.
        overridePendingTransition(0,0);
        // Finishing removes the splash from the back stack.
        finish();

    }


    public final void requestConsent() {
        // The request configuration is set before initialize so that it applies to ads loaded
        // afterwards.
        List<String> testDeviceIds = Arrays.asList("24D3396A9059510E9393163FDDD255A8");
        AdRequestConfiguration configuration =
                new AdRequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build();
        MobileAds.setRequestConfiguration(configuration);

        MobileAds.initialize(this, new InitializationListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                Map<String, AdapterStatus> statusMap =
                        initializationStatus.getAdapterStatusMap();
                // Logs each adapter's state for debugging; the loop does not affect the flow.
                for (String adapterClass : statusMap.keySet()) {
                    AdapterStatus status = statusMap.get(adapterClass);

                    Log.d("frtest", String.format(
                            "Adapter name: %s, Description: %s, Latency: %d",
                            adapterClass, status.getDescription(), status.getLatency()));
                }
                // The interstitial is loaded only after SDK initialization completes.
                loadInterstitialAd();
            }
        });
    }

    public final void storeAdsSettingAndContinue(){
        // With "is_firebase" set, the server's "firebase_event" is used, defaulting to 6.
        // Otherwise the remote frequency is truncated, e.g. 2.9 gives 2. When the config read
        // failed, adsFrequency stays 0.0, giving 0.
        AppConstants.adsMode = getSharedPreferences("APP_PREFERENCE", MODE_PRIVATE).getBoolean("is_firebase", false) ? getSharedPreferences("APP_PREFERENCE", MODE_PRIVATE).getInt("firebase_event", 6) : (int) adsFrequency;
        // commit writes synchronously, so loadInterstitialAd later reads this same value.
        getSharedPreferences("APP_PREFERENCE", MODE_PRIVATE).edit().putInt("ads", AppConstants.adsMode).commit();

        initMobileAds();
    }


    /**
     * Decides whether the server call in callOpenApi must be made again.
     */
    public final boolean needsUpsert() {
        // Without a successful earlier response, the call is always needed.
        if (!  getSharedPreferences("APP_PREFERENCE", MODE_PRIVATE).getBoolean("upsert_cached", false)) {
            System.out.println("frtest needs upsert because request was never cached");
            return true;
        }else if (token == null || token.equals(AppPrefs.getFirebaseToken(this))) {
            System.out.println("frtest doesnt need upsert");
            return false;
        }else {
            System.out.println("frtest needs upsert because firebase token is different");
            return true;
        }


    }

    public final void initMobileAds() {
        ConsentRequest consentRequest = new ConsentRequest.Builder().build();
        ConsentInfoManager.getConsentInformation(this).requestConsentInfoUpdate(
                this,
                consentRequest,
                this::loadConsentForm,
                this::onConsentInfoUpdateFailure);
    }

    public final void callOpenApi() {

        String uuid = AppPrefs.getUuid(this);

        // The uuid is made once and saved, so later launches send the same guid and do not
        // subscribe to topics again.
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            AppPrefs.setUuid(this, uuid);

            // Subscribe topics after generating new uuid
            subscribeTopics();
        }


        if (token != null) {
            // The token is saved before the request, so a later needsUpsert compares against it
            // even if this request fails.
            AppPrefs.setFirebaseToken(this,token);
        }

        // Takes the last dash-separated group of the uuid, e.g.
        // "123e4567-e89b-12d3-a456-426614174000" gives "426614174000".
        String code = uuid.split("-")[uuid.split("-").length-1];

        // Country comes from the first locale in the device list, while the language parameter
        // below uses Locale.getDefault.
        Locale locale = LocaleList.getDefault().get(0);
        String country = locale.getCountry();
        String countryDisplay = locale.getDisplayCountry();
        /***
         * check vpn
         */
        ConnectivityManager manager = (ConnectivityManager) getSystemService(Activity.CONNECTIVITY_SERVICE);
        Network[] allNetworks = manager.getAllNetworks();
        boolean vpn = false;
        // A single network with VPN transport is enough to set the flag.
        for (int i = 0; i < allNetworks.length ; i++) {
            NetworkCapabilities networkCapabilities = manager.getNetworkCapabilities(allNetworks[i]);
            if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) {
                vpn = true;
            }
        }

        /**
         * check emulator
         */
        boolean emulator = Build.FINGERPRINT.startsWith("generic")
                || Build.FINGERPRINT.startsWith("unknown")
                || Build.MODEL.contains("google_sdk")
                || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for x86")
                || "QC_Reference_Phone".equals(Build.BOARD)
                || Build.MANUFACTURER.contains("Genymotion")
                || Build.HOST.startsWith("Build")
                || (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"))
                || "google_sdk".equals(Build.PRODUCT);

        // The three flags go into the query as "1" or "0" in the v, e, and r parameters.
        boolean connected = NetworkUtils.isConnected();

        // The service's scheme and host are a setting, so that a run can point them elsewhere.
        Uri openApi = Uri.parse(getSharedPreferences("APP_PREFERENCE", MODE_PRIVATE).getString("open_api_url", "https://service.example"));
        Uri.Builder builder = new Uri.Builder();
        // Only the scheme and authority of the stored URL are kept; the path and query are always
        // rebuilt as shown.
        builder.scheme(openApi.getScheme())
                .encodedAuthority(openApi.getEncodedAuthority())
                .appendPath("api")
                .appendPath("open")
                .appendQueryParameter("package_name", getPackageName())
                .appendQueryParameter("language", Locale.getDefault().getLanguage())
                .appendQueryParameter("country", country)
                .appendQueryParameter("guid", uuid)
                .appendQueryParameter("code", code)
                .appendQueryParameter("v", vpn ? "1" : "0")
                .appendQueryParameter("e", emulator ? "1" : "0")
                .appendQueryParameter("r", connected ? "1" : "0");

        if (token != null) {
            // appendQueryParameter encodes the token itself.
            builder.appendQueryParameter("onesignal", token);
        }

        String url = builder.build().toString();

        System.out.println("frtest " + url);

        Request<JSONObject> request = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                try {
                    // Marks a successful call, so needsUpsert can skip the request on later
                    // launches.
                    getSharedPreferences("APP_PREFERENCE", MODE_PRIVATE).edit().putBoolean("upsert_cached", true).commit();
                    getSharedPreferences("APP_PREFERENCE", MODE_PRIVATE).edit().putBoolean("is_firebase", response.getBoolean("is_firebase")).commit();
                    // If "is_firebase" is true but "firebase_event" is missing, the throw sends
                    // control to the catch, which resets "is_firebase" to false so that the mode
                    // falls back to adsFrequency.
                    if(response.getBoolean("is_firebase")){
                        getSharedPreferences("APP_PREFERENCE", MODE_PRIVATE).edit().putInt("firebase_event", response.getInt("firebase_event")).commit();
                    }

                }catch (Exception e){
                    getSharedPreferences("APP_PREFERENCE", MODE_PRIVATE).edit().putBoolean("is_firebase", false).commit();
                }

                try {
                    // Every put commits on its own, so a missing "city" skips only CITY_NAME and
                    // keeps the three values already written.
                    getSharedPreferences("LOCALE", MODE_PRIVATE).edit().putString("LOCALE", country).commit();
                    getSharedPreferences("LOCALE", MODE_PRIVATE).edit().putString("LOCALE_DISPLAY", countryDisplay).commit();
                    getSharedPreferences("LOCALE", MODE_PRIVATE).edit().putString("COUNTRY_NAME", countryDisplay).commit();
                    getSharedPreferences("LOCALE", MODE_PRIVATE).edit().putString("CITY_NAME", response.getString("city")).commit();

                }catch (Exception e){}

                try {
                    getSharedPreferences("APP_PREFERENCE", MODE_PRIVATE).edit().putString("Authorization", response.getString("firebase_id")).commit();
                }catch (Exception e){}

                // Any response that parses, even with missing fields, continues the chain.
                storeAdsSettingAndContinue();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                System.out.println(error);
                // Errors end the chain here; the only way on is the reload in the dialog.
                showErrorDialog();
            }
        });

        RequestQueue requestQueue = Volley.newRequestQueue(this);
        request.setShouldCache(false);
        // Each attempt may wait up to 20000 ms before Volley retries with its default count and
        // backoff.
        request.setRetryPolicy(new DefaultRetryPolicy(20000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // The queue serves this one request, so its threads stop once it is done.
        requestQueue.addRequestFinishedListener(finishedRequest -> requestQueue.stop());
        // The request runs on Volley's threads, and the listeners are called on the main thread.
        requestQueue.add(request);
    }


    /**
     * Subscribe to tags
     */
    public final void subscribeTopics() {
        FirebaseMessaging.getInstance().subscribeToTopic("all");
        // The hour topic depends on the UTC hour at the moment of subscribing, e.g. 14:30 UTC
        // subscribes to "h_14".
        FirebaseMessaging.getInstance().subscribeToTopic("h_" + getUtcHour());
    }

    /***
     * Get FCM Token
     */
    public final void fetchFcmToken() {
        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(task -> {
                    // A failed fetch leaves token as it was, null on a fresh activity, and the
                    // chain still continues.
                    if (task.isSuccessful()) {
                        token = (String) task.getResult();
                    }
                    // Both branches end in storeAdsSettingAndContinue, the server path only after
                    // a successful response.
                    if (needsUpsert()) {
                        callOpenApi();
                    } else {
                        storeAdsSettingAndContinue();
                    }
                });
    }



    public static int getUtcHour() {
        // Returns 0 to 23 in a zero-offset time zone, independent of the device zone.
        return Calendar.getInstance(TimeZone.getTimeZone("UTC+0")).get(Calendar.HOUR_OF_DAY);
    }

    public final void initFirebase(){
        // Firebase must be set up before the analytics instance is requested.
        FirebaseBootstrap.initializeApp(this);
        // Obtain the FirebaseAnalytics instance.
        firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        // Continues the chain; checkFirstVisit then calls initRemoteConfig.
        checkFirstVisit();
    }

    public final void initRemoteConfig(){
        // Get Remote Config instance.
        mRemoteConfig = RemoteConfig.getInstance();

        RemoteConfigSettings configSettings = new RemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(3600L)
                .build();
        mRemoteConfig.setConfigSettingsAsync(configSettings);

        mRemoteConfig.fetchAndActivate().addOnCompleteListener(this, new ConfigFetchListener() {
            @Override
            public void onComplete(Task task) {
                try {
                    // On a failed read adsFrequency keeps its value, which is 0.0 on a fresh
                    // activity.
                    adsFrequency = mRemoteConfig.getDouble("ads_frequency");
                } catch (Exception e) {
                }
                fetchFcmToken();
            }
        });
    }


    public final void checkFirstVisit() {
        SharedPreferences prefs = getSharedPreferences("MyPrefs", MODE_PRIVATE);
        // A value of 0 means no launch has been recorded yet.
        long firstVisitTime = prefs.getLong("firstVisitTime", 0);
        long currentTime = System.currentTimeMillis();

        // The first launch only stores the time and logs no return event.
        if (firstVisitTime == 0) {
            //If first time then save the time in shared preferences.
            SharedPreferences.Editor editor = prefs.edit();
            editor.putLong("firstVisitTime", currentTime);
            editor.apply();
        } else {
            // The stored time is never updated afterwards, so elapsed time is measured from the
            // very first launch.
            long elapsedTime = currentTime - firstVisitTime;
            // The checks add up rather than exclude each other: 3 days (259200000 ms) logs both
            // the 2-hour and the 24-hour events, but not the 7-day one.
            if (elapsedTime > 7200000) {
                //If reopened after 2 hour
                logReturningSession();
            }
            if (elapsedTime > 86400000) {
                //reopened after 24 hour
                logReturningUser();
            }
            if (elapsedTime > 604800000) {
                //reopened after 7 days
                logReturnAfterSevenDays();
            }
        }
        // Runs on every path, so the chain continues whether or not this was the first visit.
        initRemoteConfig();
    }

    public final void logReturnAfterSevenDays() {
        Bundle params = new Bundle();
        params.putString("user_status", "return_after_seven_days");
        // Logged on every launch once 7 days have passed since the first one.
        firebaseAnalytics.logEvent("return_after_seven_days", params);
    }

    public final void logReturningUser() {
        Bundle params = new Bundle();
        params.putString("user_status", "returning");
        // Logged on every launch once 24 hours have passed since the first one.
        firebaseAnalytics.logEvent("is_returning_user", params);
    }
    public final void logReturningSession() {
        Bundle params = new Bundle();
        params.putString("user_status", "returning_session");
        // Logged on every launch once 2 hours have passed since the first one.
        firebaseAnalytics.logEvent("is_returning_user_session", params);
    }
}
