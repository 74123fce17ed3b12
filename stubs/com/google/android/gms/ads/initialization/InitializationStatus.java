package com.google.android.gms.ads.initialization;

/**
 * Stand-in for AdMob's initialization status (see MobileAds).
 */
public interface InitializationStatus {
}
