package com.google.firebase.analytics;

import android.content.Context;

/**
 * Stand-in for Firebase Analytics (a Google service that needs the project's keys): logs nothing.
 */
public class FirebaseAnalytics {

    /**
     * Returns a new object on each call here, whereas Firebase returns one shared instance.
     */
    public static FirebaseAnalytics getInstance(Context context) {
        return new FirebaseAnalytics();
    }
}
