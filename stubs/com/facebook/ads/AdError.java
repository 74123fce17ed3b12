package com.facebook.ads;

/**
 * Stand-in for an Audience Network error (see AudienceNetworkAds).
 */
public class AdError {
    /**
     * In this stub NO_FILL carries no error code or message, unlike Audience Network, where it has
     * code 1001.
     */
    public static final AdError NO_FILL = new AdError();
}
