package com.facebook.ads;

/**
 * Stand-in for an Audience Network ad (see AudienceNetworkAds).
 */
public interface Ad {
}
