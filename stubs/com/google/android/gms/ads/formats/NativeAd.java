package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

/**
 * Stand-in for AdMob's native ad assets (see MobileAds).
 */
public interface NativeAd {
    abstract class Image {
        public abstract Drawable getDrawable();
    }
}
