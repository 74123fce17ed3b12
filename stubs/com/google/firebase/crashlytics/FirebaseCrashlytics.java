package com.google.firebase.crashlytics;

/**
 * Stand-in for Firebase Crashlytics (a Google service that needs the project's keys): reports
 * nothing.
 */
public class FirebaseCrashlytics {

    /**
     * Returns a new object on each call here, whereas Firebase returns one shared instance.
     */
    public static FirebaseCrashlytics getInstance() {
        return new FirebaseCrashlytics();
    }
}
