package com.facebook.ads;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for Audience Network's native ad renderer (see AudienceNetworkAds): no ad loads, so
 * this only gives an empty view.
 */
public class NativeAdView {

    /**
     * Returns a blank view here, whereas Audience Network renders the ad.
     */
    public static View render(Context context, NativeAd nativeAd, NativeAdViewAttributes attributes) {
        return new View(context);
    }
}
