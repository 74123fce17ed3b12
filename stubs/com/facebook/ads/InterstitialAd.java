package com.facebook.ads;

import android.content.Context;

/**
 * Stand-in for Audience Network's interstitial (see AudienceNetworkAds): every load ends in
 * onError.
 */
public class InterstitialAd implements Ad {

    public InterstitialAd(Context context, String placementId) {
    }

    public InterstitialLoadAdConfig buildLoadAdConfig() {
        return new InterstitialLoadAdConfig();
    }

    /**
     * Always reports NO_FILL here, whereas Audience Network requests an ad from its servers.
     */
    public void loadAd(InterstitialLoadAdConfig loadAdConfig) {
        AudienceNetworkAds.failLater(this, loadAdConfig.adListener);
    }

    public void destroy() {
    }

    public static class InterstitialLoadAdConfig {
        private InterstitialAdListener adListener;

        public InterstitialLoadAdConfig withAdListener(InterstitialAdListener adListener) {
            this.adListener = adListener;
            return this;
        }

        public InterstitialLoadAdConfig build() {
            return this;
        }
    }
}
