/*
 * Requests one AdMob native ad and swaps it into the given frame when it arrives. refreshAd builds
 * a loader from the admob_native string, registers the callback and then sends a plain request.
 * The callback runs later: it destroys the caller's previous ad, inflates the ad layout, lets the
 * activity fill it and replaces the frame's children.
 */
package com.calleria.livevichat;

import android.widget.FrameLayout;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

/**
 * Loads the AdMob native ad for the main screen's ad frame.
 */
public class AddLoder {

    /**
     * When a new ad loads, the old one is destroyed and the frame shows only the new one.
     */
    public static void refreshAd(VideoCallMainActivity activity, FrameLayout frameLayout, UnifiedNativeAd oldAd) {
        AdLoader.Builder builder = new AdLoader.Builder(activity, activity.getResources().getString(R.string.admob_native));
        // Nothing below runs until an ad loads, and no failure listener is registered, so a failed
        // request keeps oldAd and leaves the frame as it was.
        builder.forUnifiedNativeAd(unifiedNativeAd -> {
            if (oldAd != null) {
                oldAd.destroy();
            }
            UnifiedNativeAdView adView = (UnifiedNativeAdView) activity.getLayoutInflater()
                    .inflate(R.layout.diloge_new_native, null);
            activity.populateUnifiedNativeAdView(unifiedNativeAd, adView);
            frameLayout.removeAllViews();
            frameLayout.addView(adView);
        });
        // The callback is registered before build(), so the loader that sends this request already
        // has it.
        builder.build().loadAd(new AdRequest.Builder().build());
    }
}
