/*
 * Initialising only logs and posts completion with an empty adapter map, unlike the SDK.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.Collections;

import unnamed.AdRequestConfiguration;
import unnamed.InitializationListener;

/**
 * Stand-in for the Google Mobile Ads SDK's entry point: the SDK is not served here. Initialising
 * completes on the main thread with no mediation adapters.
 */
public final class MobileAds {

    public static AdRequestConfiguration requestConfiguration;

    public static void setRequestConfiguration(AdRequestConfiguration configuration) {
        requestConfiguration = configuration;
    }

    public static void initialize(Context context, InitializationListener listener) {
        Log.i("MobileAds", "initialized");
        new Handler(Looper.getMainLooper()).post(
                () -> listener.onInitializationComplete(Collections::emptyMap));
    }
}
