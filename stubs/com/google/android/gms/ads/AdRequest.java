package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

import java.util.function.Supplier;

/**
 * Stand-in for AdMob's ad request (see MobileAds).
 */
public class AdRequest {
    public static final int ERROR_CODE_NO_FILL = 3;

    /**
     * Every load here ends with no fill, told on the main thread after loadAd returns, to the
     * listener that is set by then.
     */
    static void failLater(Supplier<AdListener> adListener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adListener.get() != null) {
                adListener.get().onAdFailedToLoad(ERROR_CODE_NO_FILL);
            }
        });
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
