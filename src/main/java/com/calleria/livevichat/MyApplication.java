/*
 * Holds process-wide state in statics. onCreate publishes the application instance, which
 * gettccheck and Constant's helpers rely on, so those only work once the application has been
 * created.
 */
package com.calleria.livevichat;

import android.app.Application;

/**
 * Keeps the running instance for Constant's helpers, and the call-tap count that gates every
 * fifth call behind an interstitial, for the life of the process.
 */
public class MyApplication extends Application {
    private static MyApplication instance;
    /**
     * Starts at 0 in each process; MainScreenTest shows it counting 1 to 4 and returning to 0 on
     * the fifth tap.
     */
    private static int adClickCount;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static MyApplication getInstance() {
        return instance;
    }

    /**
     * True once the terms are accepted.
     */
    public static boolean gettccheck() {
        // Goes through the instance saved in onCreate rather than a passed context.
        return Constant.isAccepted(instance);
    }

    public static int getadclickcount() {
        return adClickCount;
    }

    public static void setadclickcount(int count) {
        adClickCount = count;
    }
}
