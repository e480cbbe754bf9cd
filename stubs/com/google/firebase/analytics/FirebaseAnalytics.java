package com.google.firebase.analytics;

import android.content.Context;

import app.core.AnalyticsHost;

/**
 * Stand-in for Firebase Analytics (not served here): the app's usage events go to {@link #a}, a
 * host that keeps them on the device and sends nothing.
 */
public final class FirebaseAnalytics {
    private static FirebaseAnalytics instance;

    /** The measurement host the app hands its events to. */
    public final AnalyticsHost a = new AnalyticsHost();

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }
}
