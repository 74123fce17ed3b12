/*
 * Launch screen that starts the ad SDKs, begins loading an interstitial, and starts a
 * remote-config fetch that sets Constant's base URLs. After a fixed 4.5 s delay, it chooses the
 * next screen from MyApplication.gettccheck() and the stored info flag. It shows the interstitial
 * only if loading has finished by then, and closes itself. onDestroy clears the handler, so the
 * delayed step runs only while the splash is still alive.
 */
package com.calleria.livevichat;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

public class MainSplashActivity extends AppCompatActivity {
    public InterstitialAd mInterstitialAdmob;
    private FirebaseRemoteConfig mFirebaseRemoteConfig;
    /**
     * Built with no Looper argument, so it binds to the thread that creates the activity, the main
     * thread. The delayed navigation therefore runs on the UI thread.
     */
    private final Handler handler = new Handler();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_splash_activity);
        AudienceNetworkAds.initialize(this);

        // The completion callback is empty, and LoadAds is called right after without waiting for
        // initialization to finish.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        // Admob full screen
        LoadAds();

        FirebaseApp.initializeApp(getApplicationContext());
        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        // Values fetched within the last 3600 s are served from cache instead of refetched, so
        // relaunching within an hour does not contact the server.
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setDeveloperModeEnabled(false)
                .setMinimumFetchIntervalInSeconds(3600)
                .build();
        mFirebaseRemoteConfig.setConfigSettings(configSettings);


        // Not tied to this screen, so a fetch that ends after the splash has closed still assigns
        // the base URLs.
        mFirebaseRemoteConfig.fetchAndActivate().addOnCompleteListener(
                new OnCompleteListener<Boolean>() {
                    @Override
                    public void onComplete(@NonNull Task<Boolean> task) {
                        // On failure both URLs keep their earlier values, whether an assignment
                        // from a previous fetch or their initial ones.
                        if (task.isSuccessful()) {
                            Constant.BASE_URL1 = mFirebaseRemoteConfig.getString("baseappurl");
                            Constant.BASE_URL2 = mFirebaseRemoteConfig.getString("baseappur2");
                        }
                    }

                });

        try {
            // The 4500 ms delay does not wait for the remote config fetch. If the fetch has not
            // finished, the next screen starts before the base URLs are assigned. Leaving the
            // splash first cancels it.
            handler.postDelayed(() -> {

                // When gettccheck is true, the stored info flag chooses the screen:
                // VideoCallMainActivity if the user's info was saved, otherwise GetInfoActivity.
                // When it is false, the user goes to SplashActivity.
                if (MyApplication.gettccheck()){
                    if (Constant.getInfo(getApplicationContext())) {
                        startActivity(new Intent(MainSplashActivity.this, VideoCallMainActivity.class));
                    } else startActivity(new Intent(MainSplashActivity.this, GetInfoActivity.class));
                }
                else {

                    startActivity(new Intent(MainSplashActivity.this,SplashActivity.class));
                }


                try {
                    // isLoaded guards against calling show before the ad request has completed. If
                    // the ad is not ready after 4.5 s, it is simply skipped.
                    if (mInterstitialAdmob != null && mInterstitialAdmob.isLoaded()) {
                        mInterstitialAdmob.show();
                    }} catch (Exception e) {
                    e.printStackTrace();

                }

                // Finishing removes the splash from the back stack, so Back from the next screen
                // does not return here.
                finish();
            }, 4500);

        } catch (Exception e) {
        }
    }

    @Override
    protected void onDestroy() {
        // A null token removes every callback and message this handler posted, including the
        // pending navigation.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Each call creates a new InterstitialAd, replacing any earlier one in mInterstitialAdmob, and
     * takes its ad unit ID from a string resource. Every listener override only defers to the
     * superclass.
     */
    public void LoadAds() {

        mInterstitialAdmob = new InterstitialAd(this);
        mInterstitialAdmob.setAdUnitId(getResources().getString(R.string.admob_fullscreen));
        AdRequest.Builder adRequest = new AdRequest.Builder();
        mInterstitialAdmob.loadAd(adRequest.build());
        mInterstitialAdmob.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }
        });
    }
}
