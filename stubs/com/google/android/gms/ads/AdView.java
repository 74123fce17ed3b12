package com.google.android.gms.ads;

/**
 * Stand-in for AdMob's banner (see MobileAds).
 */
public class AdView {
    /**
     * Both methods do nothing here, unlike AdMob's banner.
     */
    public void pause() {
    }

    public void destroy() {
    }
}
