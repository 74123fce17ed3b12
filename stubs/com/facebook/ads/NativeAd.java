package com.facebook.ads;

import android.content.Context;

/**
 * Stand-in for Audience Network's native ad (see AudienceNetworkAds).
 */
public class NativeAd extends NativeAdBase {

    /**
     * Both arguments are ignored here, whereas Audience Network loads ads for the placement.
     */
    public NativeAd(Context context, String placementId) {
    }
}
