package com.google.firebase;

import android.content.Context;

/**
 * Stand-in for Firebase's app (a Google service that needs the project's keys): nothing to set up.
 */
public class FirebaseApp {

    /**
     * Returns a new object on each call here, whereas Firebase keeps one default app.
     */
    public static FirebaseApp initializeApp(Context context) {
        return new FirebaseApp();
    }
}
