package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the Audience Network SDK (an ad service, not rebuilt here): no ad ever fills.
 */
public class AudienceNetworkAds {

    /**
     * Does nothing here, whereas Audience Network sets up its SDK.
     */
    public static void initialize(Context context) {
    }

    /**
     * Every load here ends with no fill, told on the main thread after loadAd returns.
     */
    static void failLater(Ad ad, AdListener adListener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adListener != null) {
                adListener.onError(ad, AdError.NO_FILL);
            }
        });
    }
}
