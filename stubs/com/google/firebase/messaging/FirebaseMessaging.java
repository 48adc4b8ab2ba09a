/*
 * Tokens are random local strings kept in prefs, and topics are only logged; real FCM asks its
 * servers.
 */
package com.google.firebase.messaging;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.UUID;

import unnamed.FirebaseBootstrap;
import unnamed.Task;

/**
 * Stand-in for Firebase Cloud Messaging: no Firebase SDK is served here. The token is made once
 * for this install and kept; subscribed topics are written to the log under "FirebaseMessaging".
 */
public final class FirebaseMessaging {

    private static final FirebaseMessaging instance = new FirebaseMessaging();

    public static FirebaseMessaging getInstance() {
        return instance;
    }

    public Task getToken() {
        SharedPreferences prefs = FirebaseBootstrap.context
                .getSharedPreferences("firebase_messaging", Context.MODE_PRIVATE);
        String token = prefs.getString("token", null);
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("token", token).commit();
        }
        return new Task(true, token);
    }

    public Task subscribeToTopic(String topic) {
        Log.i("FirebaseMessaging", "subscribed to " + topic);
        return new Task(true, null);
    }
}
