package com.facebook.ads;

/**
 * Stand-in for Audience Network's native ad base (see AudienceNetworkAds): every load ends in
 * onError.
 */
public abstract class NativeAdBase implements Ad {

    public NativeLoadAdConfig buildLoadAdConfig() {
        return new NativeLoadAdConfig();
    }

    /**
     * Always ends in onError with NO_FILL here, whereas Audience Network requests an ad.
     */
    public void loadAd(NativeLoadAdConfig loadAdConfig) {
        AudienceNetworkAds.failLater(this, loadAdConfig.adListener);
    }

    public static class NativeLoadAdConfig {
        private NativeAdListener adListener;

        public NativeLoadAdConfig withAdListener(NativeAdListener adListener) {
            this.adListener = adListener;
            return this;
        }

        public NativeLoadAdConfig build() {
            return this;
        }
    }
}
