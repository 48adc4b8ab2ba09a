/*
 * Hosts the main screen: a fragment container that starts on the home fragment, plus interstitial
 * ad handling. openScreen maps a screen code to a new activity or a replacement fragment, then
 * requests an ad. An "ads" preference and a "need_tutorial" flag can send the user to a tutorial
 * prompt instead. A single interstitial is held in a static field. It is loaded ahead of time,
 * cleared once shown or failed, and reloaded, and a counter in AdCounter decides how often it
 * appears. When remote config enables it, loading tries a high-tier unit id first and falls back
 * to a mid-tier one.
 */
package com.priletia.horoscope.daily.zodiac.astrology;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import unnamed.AdCounter;
import unnamed.AdError;
import unnamed.AdviceFragment;
import unnamed.AppConfig;
import unnamed.AppUtils;
import unnamed.BaseActivity;
import unnamed.FullScreenContentCallback;
import unnamed.HomeFragment;
import unnamed.InterstitialAd;
import unnamed.InterstitialAdLoadCallback;
import unnamed.LoadAdError;
import unnamed.LocaleHelper;
import unnamed.AdRequest;
import unnamed.ReadingFragment;
import unnamed.SignPickerFragment;
import unnamed.TutorialFragment;

public class MainActivity extends BaseActivity {


    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(LocaleHelper.wrap(base));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Read before the first load, since loadInterstitialAd uses it to choose the ad unit id.
        highFirstThenMid = AppConfig.getInstance().getBoolean("ads_high_first_then_mid");
        loadInterstitialAd();
        AppUtils.setup(this);
        showHomeFragment();
    }

    public void showHomeFragment() {
        Fragment fragment = new HomeFragment();

        FragmentManager fragmentManager = getSupportFragmentManager();
        // The tutorial's back stack entry goes too, so that back from home leaves the activity.
        fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.container, fragment);
        fragmentTransaction.commit();

        // Home is the top level, so the up arrow and the title are hidden.
        getSupportActionBar().setTitle(getString(R.string.app_name));
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    /**
     * Code 1 opens the chat and code 4 the notification settings, each as an activity. Code 0
     * shows the horoscope advice if a sign is saved, else the sign picker. Code 2 shows the other
     * advice and code 3 the reading. Any other code shows the sign picker.
     */
    public void openScreen(int code) {
        SharedPreferences preferences = getSharedPreferences("APP_PREFERENCE", Context.MODE_PRIVATE);
        // Screens open when "ads" holds its default of 6 or the tutorial is no longer needed;
        // otherwise a dialog offers the tutorial.
        if (getSharedPreferences("APP_PREFERENCE", Context.MODE_PRIVATE).getInt("ads", 6) == 6
            || !getSharedPreferences("APP_PREFERENCE", Context.MODE_PRIVATE).getBoolean("need_tutorial", true)) {
            Intent intent;
            Fragment fragment;
            if (code == 1) {
                intent = new Intent(MainActivity.this, ChatActivity.class);
                startActivity(intent);
                showInterstitialAd(true);
                return;
            } else if (code == 4) {
                intent = new Intent(MainActivity.this, NotificationsActivity.class);
                startActivity(intent);
                showInterstitialAd(true);
                return;
            }
            Bundle bundle = new Bundle();
            if (code == 0) {
                // A stored sign of 0, also the default, means no sign has been chosen yet.
                if (preferences.getInt("sign", 0) != 0) {
                    fragment = new AdviceFragment();
                    bundle.putBoolean("horoscope", true);
                } else {
                    fragment = new SignPickerFragment();
                }

            } else if (code == 2) {
                fragment = new AdviceFragment();
                bundle.putBoolean("horoscope", false);
            } else if (code == 3) {
                fragment = new ReadingFragment();
            } else {
                fragment = new SignPickerFragment();
            }

            fragment.setArguments(bundle);
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.container, fragment);
            // commitAllowingStateLoss lets the switch happen even after the activity state was
            // saved, though that change may then be lost on restore.
            fragmentTransaction.commitAllowingStateLoss();
            showInterstitialAd(true);
        } else {
            final Dialog dialog = new Dialog(this);
            dialog.setContentView(R.layout.dialog_custom);
            ((TextView) dialog.findViewById(R.id.text)).setText(getResources().getString(R.string.tutorial_pass));
            ImageView imageView = dialog.findViewById(R.id.image);
            imageView.setImageResource(R.drawable.noti_1);

            final LinearLayout close = dialog.findViewById(R.id.close);
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });

            Button okButton = dialog.findViewById(R.id.dialogButtonOK);
            okButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // The tutorial goes on the back stack, which showHomeFragment later pops.
                    Fragment fragment = new TutorialFragment();
                    FragmentManager fragmentManager = getSupportFragmentManager();
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    fragmentTransaction.replace(R.id.container, fragment);
                    fragmentTransaction.addToBackStack(null);
                    fragmentTransaction.commit();
                }
            });

            dialog.show();
        }
    }

    /**
     * Set from remote config in onCreate; being static, it is shared by every MainActivity
     * instance.
     */
    public static boolean highFirstThenMid;

    /**
     * At most one ready ad. Null means none is loaded, and loadInterstitialAd does nothing while
     * one is held.
     */
    public static InterstitialAd interstitialAd;

    @SuppressLint("RestrictedApi")
    public final void loadInterstitialAd() {

        // An "ads" value of 50 turns interstitials off
        if (getSharedPreferences("APP_PREFERENCE", Context.MODE_PRIVATE).getInt("ads", 6) == 50) {
            return;
        }

        if (interstitialAd != null) {
            return;
        }

        AdRequest adRequest = new AdRequest.Builder().build();

        AppConfig config = AppConfig.getInstance();
        String interstitialId = config.getString("ads_id");
        // In tiered mode preferHighAd picks the high or the mid unit; otherwise the single
        // "ads_id" unit is used.
        if (highFirstThenMid) {
            interstitialId = config.getString(
                preferHighAd ? "high_interstitial" : "mid_interstitial");
        }

        System.out.println("GADMOB load interstitial: "+getSharedPreferences("APP_PREFERENCE", Context.MODE_PRIVATE).getInt("ads", 6) + ": "+interstitialId);

        InterstitialAd.load(this, interstitialId, adRequest, new InterstitialAdLoadCallback() {
            @Override
            @SuppressLint("RestrictedApi")
            public void onAdLoaded(@NonNull InterstitialAd loadedInterstitialAd) {
                 try {
                    interstitialAd = loadedInterstitialAd;
                    interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            Log.d("GADMOB", "The ad was dismissed.");
                            interstitialAd = null;
                            // After a shown ad is closed, the next load goes back to the high
                            // unit.
                            preferHighAd = true;
                            reloadInterstitialAd(MainActivity.this);
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adShowError) {
                            Log.d("GADMOB", "The ad failed to show.");
                            interstitialAd = null;

                            // A failure on the high unit retries once with the mid unit; a failure
                            // on the mid unit stops there until the next load call.
                            if (highFirstThenMid && preferHighAd) {
                                preferHighAd = false;
                                reloadInterstitialAd(MainActivity.this);
                            }
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            Log.d("GADMOB", "The ad was shown.");
                            // Cleared as soon as it shows, so the same ad object is not shown
                            // twice.
                            interstitialAd = null;
                        }
                    });
                } catch (Exception exception) {
                    Log.d("GADMOB", "The ad failed to show exception" + exception);
                     interstitialAd = null;
                }
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError adError) {
                Log.d("GADMOB", "The ad failed to load. " + adError.getMessage());
                interstitialAd = null;
                if (highFirstThenMid && preferHighAd) {
                    preferHighAd = false;
                    reloadInterstitialAd(MainActivity.this);
                }
            }
        });
    }

    public static void reloadInterstitialAd(MainActivity activity) {
        activity.loadInterstitialAd();
    }

    /**
     * Every call raises AdCounter unless ads are off. An ad shows when the call came from a click
     * and "ads" is not 6, or when the count reaches "ads". With "ads" at 6, a clicked call shows
     * an ad only once the count reaches six. With "ads" at 3, a clicked call shows one whenever it
     * is loaded. Without a loaded ad, a load starts instead and the count still rises.
     */
    public void showInterstitialAd(boolean clicked) {
        System.out.println("GADMOB show is called");
        if (getSharedPreferences("APP_PREFERENCE", Context.MODE_PRIVATE).getInt("ads", 6) == 50) {
            return;
        }
        ++AdCounter.count;
        if (interstitialAd != null) {
            if ((clicked && getSharedPreferences("APP_PREFERENCE", Context.MODE_PRIVATE).getInt("ads", 6) != 6)
               || AdCounter.count >= getSharedPreferences("APP_PREFERENCE", Context.MODE_PRIVATE).getInt("ads", 6)) {
                System.out.println("GADMOB show is executed");
                // The count restarts from zero only when an ad is actually shown.
                AdCounter.count = 0;
                interstitialAd.show(this);
            }
        } else {
            loadInterstitialAd();
        }
    }

    /**
     * Picks the high unit for the next tiered load. It is reset to true after each dismissed ad
     * and set to false after a high-unit failure.
     */
    public static boolean preferHighAd = true;

    public static boolean isPreferHighAd() {
        return preferHighAd;
    }

    public static boolean setPreferHighAd(boolean value) {
        preferHighAd = value;
        return value;
    }

    public static boolean isHighFirstThenMid() {
        return highFirstThenMid;
    }

    public static InterstitialAd getInterstitialAd() {
        return interstitialAd;
    }

    public static InterstitialAd setInterstitialAd(InterstitialAd value) {
        interstitialAd = value;
        return value;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            showHomeFragment();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The held ad's callback refers to this activity, so the ad is let go with it.
        interstitialAd = null;
    }

    @Override
    public void onBackPressed() {
        Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.container);

        // Back from any non-home fragment returns to home; only from home does it leave the
        // activity.
        if (!(currentFragment instanceof HomeFragment)) {
            showHomeFragment();
        } else {
            super.onBackPressed();
        }
    }
}
