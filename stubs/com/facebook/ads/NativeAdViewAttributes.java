package com.facebook.ads;

/**
 * Stand-in for Audience Network's native ad colours (see AudienceNetworkAds): no ad is rendered,
 * so the colours are not kept.
 */
public class NativeAdViewAttributes {

    /**
     * Colours are dropped here, whereas Audience Network renders with them.
     */
    public NativeAdViewAttributes setBackgroundColor(int color) {
        return this;
    }

    public NativeAdViewAttributes setTitleTextColor(int color) {
        return this;
    }

    public NativeAdViewAttributes setDescriptionTextColor(int color) {
        return this;
    }

    public NativeAdViewAttributes setButtonColor(int color) {
        return this;
    }

    public NativeAdViewAttributes setButtonTextColor(int color) {
        return this;
    }
}
