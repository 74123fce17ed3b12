/*
 * Runs the start screen for a video call. onCreate binds views and profile data, starts the ad
 * loads and wires the call button, the overflow menu and the gender row. A tap goes through
 * connect. It needs a usable Constant.BASE_URL1, a connection, and camera and microphone
 * permission before it starts LiveVideoCallActivity. A missing URL leads to apiget, which fetches
 * it from Remote Config and calls connect(0). Missing permissions come back through
 * onRequestPermissionsResult to connect(0). A tap count kept in MyApplication decides when the
 * AdMob interstitial loaded in onResume takes the place of a direct launch. The native ad from
 * dailognative is reused in the exit dialog shown on back press.
 */
package com.calleria.livevichat;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdView;
import com.facebook.ads.NativeAdViewAttributes;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.onesignal.OneSignal;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;

public class VideoCallMainActivity extends AppCompatActivity {

    /**
     * Request code for the camera and microphone request; onRequestPermissionsResult reacts only
     * to this code.
     */
    public static final int RC_CALL = 111;
    ImageView centerImage, imgGenderType, imgMoreOption;
    TextView txtDisplayName;
    Button txtTapToCall;
    TextView txtWaitingMessage;
    AdView mAdViewAdmob;
    private FirebaseAnalytics mFirebaseAnalytics;
    RelativeLayout rlGender;
    /**
     * Delay in milliseconds between toasts from the Handler in onCreate: 60000 ms is one minute.
     */
    static final long REFRESH = 60000L;
    /**
     * Message code that the Handler in onCreate acts on and posts again.
     */
    static final int SUBJECT = 0;
    /**
     * Static, so it outlives a single activity instance. This class only ever sets it to true,
     * when dailognative receives an ad, and showExitDialog reads it to decide whether to render
     * admobnativeAd.
     */
    public static boolean adloaded;
    /**
     * Static Audience Network interstitial created by loadFBInteristrial; onDestroy destroys it
     * and clears the static reference.
     */
    public static InterstitialAd Fbinteristrialad;
    /**
     * Latest AdMob native ad. dailognative destroys the previous one before replacing it, the exit
     * dialog renders it, AddLoder.refreshAd receives it, and onDestroy destroys it.
     */
    public UnifiedNativeAd admobnativeAd;
    /**
     * Created only by loadAdmobInterstitial; connect checks it for null and isLoaded before
     * showing it, so a tap before any load falls through to a direct launch.
     */
    public com.google.android.gms.ads.InterstitialAd mInterstitialAdmob;
    SharedPreferences sharedPreferences;
    FrameLayout lineradsbanner;
    /**
     * Preferences file "First", holding the last launch day under "day" and the "checkcd" flag.
     */
    SharedPreferences settings;
    private NativeAd nativeAdFB;
    /**
     * Assigned only when the online dialog's button in apiget is tapped.
     */
    private FirebaseRemoteConfig mFirebaseRemoteConfig;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, since window features cannot be requested once content
        // is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.main_activity_new);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        FirebaseCrashlytics.getInstance();
        OneSignal.startInit(this)
                .inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification)
                .unsubscribeWhenNotificationsAreDisabled(true)
                .init();
        // Runs after setContentView because it looks up views in the inflated layout.
        initialization();
        sharedPreferences = getSharedPreferences("loadads", Context.MODE_PRIVATE);
        // Starts the AdMob native load early, so the ad can be ready by the time the exit dialog
        // opens.
        dailognative(VideoCallMainActivity.this);
        // Once started, shows a toast every REFRESH milliseconds
        Handler mHandler = new Handler()
        {
            @Override
            public void handleMessage(Message msg)
            {
                if (msg.what == SUBJECT) {
                    Toast.makeText(getApplicationContext(), "hello", Toast.LENGTH_SHORT).show();
                    sendEmptyMessageDelayed(SUBJECT, REFRESH);
                }
            };
        };
        // Fills Constant.EMOJI_LIST from assets; an IOException is only printed, so the screen
        // still opens without the list.
        try {
            getEmojisList();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // On first run the terms dialog appears first, and its accept button calls connect(0),
        // which does not go through the interstitial gate. Later taps use connect(1), which does.
        txtTapToCall.setOnClickListener(view -> {
            if (Constant.isFirstRunApp(VideoCallMainActivity.this)) {
                showTermContectDialog();
            } else {
                connect(1);
            }
        });
        // Opens profile editing with "isEdit" set to true; the menu's profile item starts the same
        // intent.
        rlGender.setOnClickListener(view -> {
            Intent intent = new Intent(VideoCallMainActivity.this, GetInfoActivity.class);
            intent.putExtra("isEdit", true);
            startActivity(intent);
        });
        imgMoreOption.setOnClickListener(view -> {
            PopupMenu popupMenu = new PopupMenu(this,imgMoreOption);
            popupMenu.getMenuInflater().inflate(R.menu.activity_main_drawer, popupMenu.getMenu());
            popupMenu.setOnMenuItemClickListener(item -> {
                switch (item.getItemId()) {
                    case R.id.nav_share:
                        Intent i = new Intent();
                        i.setAction(Intent.ACTION_SEND);
                        i.putExtra(Intent.EXTRA_TEXT,
                                getString(R.string.app_name) + " app install from this link https://play.google.com/store/apps/details?id=" + getPackageName());
                        i.setType("text/plain");
                        // The share intent is started only when Constant.isAvailable accepts it,
                        // so nothing happens if it returns false.
                        if (Constant.isAvailable(i, this)) {
                            startActivity(i);
                        }
                        break;
                    case R.id.nav_rate:
                        Constant.rateusDialog(this);
                        break;
                    case R.id.nav_privacy:
                        // Needs BASE_URL2 to be non-null, non-empty and not the literal text
                        // "null", plus a connection; when any of these fails, the same "No
                        // Internet Connection" toast appears.
                        if (Constant.BASE_URL2 != null && !Constant.BASE_URL2.isEmpty() && !Constant.BASE_URL2.equals("null") && Constant.isConnected(VideoCallMainActivity.this)) {
                            Constant.privacyPolicy(VideoCallMainActivity.this);
                        } else {
                            Toast.makeText(this, "No Internet Connection", Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case R.id.nav_settings:
                        Intent settingsIntent = new Intent(VideoCallMainActivity.this, SettingsActivity.class);
                        startActivity(settingsIntent);
                        break;
                    case R.id.nav_profile_setting:
                        Intent intent = new Intent(VideoCallMainActivity.this, GetInfoActivity.class);
                        intent.putExtra("isEdit", true);
                        startActivity(intent);
                        break;
                }
                // Returning true marks every menu click as handled, including items not in the
                // switch.
                return true;
            });
            popupMenu.show();
        });
        // Only the day of the month is kept. preDay defaults to 0, which no day (1 to 31) equals,
        // so the first launch always stores the day and sets "checkcd".
        int toDay = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        settings = getSharedPreferences("First", MODE_PRIVATE);
        int preDay = settings.getInt("day", 0);
        if (preDay != toDay) {
            SharedPreferences.Editor editor = settings.edit();
            editor.putInt("day", toDay);
            editor.putBoolean("checkcd", true);
            editor.commit();
        }
        // "checkcd" stays true until an Audience Network native ad loads; after that, launches on
        // the same day use the AdMob native loader instead. Without a connection, or on a screen
        // too short for that native, the call button shows at once.
        if (settings.getBoolean("checkcd", false)) {
            if (Constant.isConnected(VideoCallMainActivity.this)) {
                // The Audience Network interstitial is loaded only on this branch, that is, while
                // "checkcd" is true and the device is online.
                loadFBInteristrial();
                try {
                    // The Audience Network native is tried only when the display is taller than
                    // 1280 pixels. At exactly 1280 the button shows at once.
                    if (getScreenHeight() > 1280) {
                        loadFBNative();
                    } else {
                        hideAviAdsLoader();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                hideAviAdsLoader();
            }
        } else {
            // The AdMob container and the current admobnativeAd go to AddLoder.refreshAd, and the
            // button is shown without waiting for that load.
            AddLoder.refreshAd(this, lineradsbanner, admobnativeAd);
            hideAviAdsLoader();
        }
    }

    /**
     * Creates and loads an Audience Network interstitial using the ad unit id from resources.
     * Every listener callback is empty, so the outcome of the load changes nothing on this screen.
     */
    private void loadFBInteristrial() {
        Fbinteristrialad = new InterstitialAd(this, getResources().getString(R.string.livevideocallactivityfullscreen));
        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
            }

            @Override
            public void onAdLoaded(Ad ad) {
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        };
        Fbinteristrialad.loadAd(Fbinteristrialad.buildLoadAdConfig().withAdListener(interstitialAdListener).build());
    }

    /**
     * Called from onResume only when the tap count is 4, so the ad loads while the user is on this
     * screen ahead of the gated fifth tap.
     */
    public void loadAdmobInterstitial() {
        mInterstitialAdmob = new com.google.android.gms.ads.InterstitialAd(VideoCallMainActivity.this);
        mInterstitialAdmob.setAdUnitId(getResources().getString(R.string.admob_fullscreen));
        mInterstitialAdmob.loadAd(new AdRequest.Builder().build());
        mInterstitialAdmob.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdFailedToLoad(int i) {
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdLeftApplication() {
            }

            // A gated tap reaches the call screen here once the interstitial closes.
            @Override
            public void onAdClosed() {
                Intent intent = new Intent(VideoCallMainActivity.this, LiveVideoCallActivity.class);
                VideoCallMainActivity.this.startActivity(intent);
            }
        });
    }

    /**
     * Loads an Audience Network native ad. Both outcomes end in hideAviAdsLoader, so the call
     * button appears whether the load succeeds or fails.
     */
    private void loadFBNative() {
        nativeAdFB = new NativeAd(this, getResources().getString(R.string.mainactivityfbnative));
        NativeAdListener nativeAdListener = new NativeAdListener() {

            @Override
            public void onMediaDownloaded(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // On failure the screen falls back to the AdMob native path, as on later launches
                // that day.
                AddLoder.refreshAd(VideoCallMainActivity.this, lineradsbanner, admobnativeAd);
                hideAviAdsLoader();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Clearing "checkcd" here means a successful load moves the next launch with the
                // same day of month to the AdMob path.
                SharedPreferences.Editor editor = settings.edit();
                editor.putBoolean("checkcd", false);
                editor.commit();

                NativeAdViewAttributes nativeAdViewAttributes = new NativeAdViewAttributes()
                        .setBackgroundColor(Color.BLACK)
                        .setTitleTextColor(Color.WHITE)
                        .setDescriptionTextColor(Color.LTGRAY)
                        .setButtonColor(Color.WHITE)
                        .setButtonTextColor(Color.BLACK);

                View adView = NativeAdView.render(VideoCallMainActivity.this, nativeAdFB, nativeAdViewAttributes);
                LinearLayout nativeAdContainer = findViewById(R.id.fb_frameAds);
                // The rendered ad fills the width of fb_frameAds and is given a fixed height of
                // 750 pixels.
                nativeAdContainer.addView(adView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, 750));
                hideAviAdsLoader();
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        };
        NativeAdBase.NativeLoadAdConfig loadAdConfig = nativeAdFB.buildLoadAdConfig().withAdListener(nativeAdListener).build();
        nativeAdFB.loadAd(loadAdConfig);
    }

    /**
     * Returns the height in pixels of the default display; for example, 1920 passes the check in
     * onCreate and 1280 does not.
     */
    private int getScreenHeight() {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.heightPixels;
    }

    void initialization() {
        imgMoreOption = findViewById(R.id.imgMoreOption);
        imgGenderType = findViewById(R.id.imgGenderType);
        txtDisplayName = findViewById(R.id.txtDisplayName);
        rlGender = findViewById(R.id.rlGender);
        centerImage = findViewById(R.id.centerImage);
        txtTapToCall = findViewById(R.id.txtTapToCall);
        txtWaitingMessage = findViewById(R.id.txtWaitingMessage);
        lineradsbanner = findViewById(R.id.linearAds);
        String displayName = Constant.getUserName(this);
        int gender = Constant.getGender(this);
        // Gender codes 2 and 3 pick the female and male_female drawables; any other value,
        // including an unset one, gets the male drawable.
        if (gender == 2) {
            imgGenderType.setImageResource(R.drawable.ic_female_icon);
        } else if (gender == 3) {
            imgGenderType.setImageResource(R.drawable.ic_male_female_icon);
        } else {
            imgGenderType.setImageResource(R.drawable.ic_male_icon);
        }
        txtDisplayName.setText(displayName);
    }

    /**
     * Swaps the waiting message for the image and the call button, so the user can tap only once
     * an ad path has finished.
     */
    void showContinueButton() {
        centerImage.setVisibility(View.VISIBLE);
        txtTapToCall.setVisibility(View.VISIBLE);
        txtWaitingMessage.setVisibility(View.GONE);
    }

    /**
     * Every ad branch in onCreate and loadFBNative ends here.
     */
    void hideAviAdsLoader() {
        showContinueButton();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == RC_CALL) {
            // Index 0 and 1 match the CAMERA, RECORD_AUDIO order used in both request calls. If
            // either is denied, the request is repeated while the system may still ask; a
            // cancelled request (no results) is not repeated.
            boolean allowed = grantResults.length == 2
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED
                    && grantResults[1] == PackageManager.PERMISSION_GRANTED;
            if (allowed) {
                // Calls reaching the call screen after a permission grant use connect(0), so they
                // add to the tap count but are never gated.
                connect(0);
            } else if (grantResults.length > 0
                    && (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)
                    || ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.RECORD_AUDIO))) {
                requestPermissions(this, RC_CALL,
                        Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
            }
        }
    }

    /**
     * id 1 comes only from the call button; id 0 comes from the permission result, the terms
     * dialog and apiget. Any id other than 1 takes the ungated branch.
     */
    private void connect(int id) {
        // Same URL test as in apiget: non-null, non-empty and not the text "null". A failed test
        // or no connection sends the user to apiget instead of the call.
        if (Constant.BASE_URL1 != null && !Constant.BASE_URL1.isEmpty() && !Constant.BASE_URL1.equals("null") && Constant.isConnected(this)) {
            String[] perms = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
            if (hasPermissions(this, perms)) {
                if (id == 1) {
                    // Every fifth tap is gated: counts 0 to 3 each launch the call screen and add
                    // one, and at 4 the count resets to 0 and the AdMob interstitial is shown
                    // instead, whose onAdClosed starts LiveVideoCallActivity; without a loaded
                    // interstitial the call screen starts at once. Taps that arrive through
                    // connect(0) only add to the count.
                    if (MyApplication.getadclickcount() == 4) {
                        MyApplication.setadclickcount(0);
                        if (mInterstitialAdmob != null && mInterstitialAdmob.isLoaded()) {
                            mInterstitialAdmob.show();
                        } else {
                            startActivity(new Intent(this, LiveVideoCallActivity.class));
                        }
                    } else {
                        int c = MyApplication.getadclickcount();
                        c++;
                        MyApplication.setadclickcount(c);
                        Intent intent = new Intent(this, LiveVideoCallActivity.class);
                        startActivity(intent);
                    }
                } else {
                    int c = MyApplication.getadclickcount();
                    c++;
                    MyApplication.setadclickcount(c);
                    Intent intent2 = new Intent(this, LiveVideoCallActivity.class);
                    startActivity(intent2);
                }
            } else {
                // The answer arrives in onRequestPermissionsResult, which calls connect(0) if both
                // permissions are granted.
                requestPermissions(this, RC_CALL, perms);
            }
        } else {
            apiget();
        }

    }

    /**
     * Both branches inflate the same dialog layout. Online, its button fetches Remote Config and
     * closes the dialog only when "baseappurl" gives a usable value, then retries through
     * connect(0); otherwise the dialog stays open. Offline, the button shows a toast and closes
     * the dialog.
     */
    public void apiget() {
        if (Constant.isConnected(this)) {
            LayoutInflater layoutInflater = getLayoutInflater();
            View customView = layoutInflater.inflate(R.layout.internetdialog, null);
            Button btn = customView.findViewById(R.id.btn_int_ok);
            final AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setView(customView);
            builder.setCancelable(true);
            final AlertDialog dialog = builder.create();
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.show();

            btn.setOnClickListener(view -> {
                FirebaseApp.initializeApp(getApplicationContext());
                mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
                // A minimum fetch interval of 3600 seconds (one hour) lets taps within the hour
                // activate cached values instead of fetching new ones.
                FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder().setDeveloperModeEnabled(false).setMinimumFetchIntervalInSeconds(3600).build();
                mFirebaseRemoteConfig.setConfigSettings(configSettings);
                mFirebaseRemoteConfig.fetchAndActivate().addOnCompleteListener(VideoCallMainActivity.this, new OnCompleteListener<Boolean>() {
                    @Override
                    public void onComplete(@NonNull Task<Boolean> task) {
                        if (task.isSuccessful()) {
                            // After a successful fetch both URLs are overwritten, including the
                            // privacy URL checked by the menu.
                            Constant.BASE_URL1 = mFirebaseRemoteConfig.getString("baseappurl");
                            Constant.BASE_URL2 = mFirebaseRemoteConfig.getString("baseappur2");
                            if (Constant.BASE_URL1 != null && !Constant.BASE_URL1.isEmpty() && !Constant.BASE_URL1.equals("null")) {
                                dialog.dismiss();
                                connect(0);
                            }
                        }
                    }
                });
            });
        } else {
            LayoutInflater layoutInflater = getLayoutInflater();
            View customView = layoutInflater.inflate(R.layout.internetdialog, null);
            Button btn = customView.findViewById(R.id.btn_int_ok);
            final AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setView(customView);
            builder.setCancelable(true);
            final AlertDialog dialog = builder.create();
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.show();

            btn.setOnClickListener(view -> {
                Toast.makeText(getApplicationContext(), "Please Chack Your Imternet Connection", Toast.LENGTH_SHORT).show();
                dialog.dismiss();
            });
        }

    }

    /**
     * Checks every permission without stopping at the first denial, and returns true only if all
     * are granted; an empty array gives true.
     */
    private boolean hasPermissions(Context context, String[] permissions) {
        boolean hasAllPermissions = true;
        for (String perm : permissions) {
            boolean hasPerm = (ContextCompat.checkSelfPermission(context, perm)
                    == PackageManager.PERMISSION_GRANTED);
            if (!hasPerm) {
                hasAllPermissions = false;
            }
        }
        return hasAllPermissions;
    }

    /**
     * Thin wrapper over ActivityCompat.requestPermissions, taking the permissions as varargs.
     */
    private void requestPermissions(Activity activity, int requestCode, String... permissions) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    /**
     * Back never finishes the activity directly; only the dialog's "Yes" button calls finish.
     */
    @Override
    public void onBackPressed() {
        showExitDialog();
    }

    @Override
    public void onPause() {
        // The banner is paused before super.onPause and destroyed before super.onDestroy, together
        // with the native ad and the Audience Network interstitial.
        if (mAdViewAdmob != null) {
            mAdViewAdmob.pause();
        }
        super.onPause();
    }


    /**
     * For example, after four counted taps the count is 4. Returning from the fourth call runs
     * this method, which loads the interstitial that the fifth tap shows.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (MyApplication.getadclickcount() == 4) {
            loadAdmobInterstitial();
        }
    }

    /**
     * The banner, the native ad and the interstitial are released before super.onDestroy. The
     * static interstitial is also set to null, so a later instance starts without it.
     */
    @Override
    public void onDestroy() {
        if (mAdViewAdmob != null) {
            mAdViewAdmob.destroy();
        }

        if (admobnativeAd != null) {
            admobnativeAd.destroy();
        }
        if (Fbinteristrialad != null) {
            Fbinteristrialad.destroy();
            Fbinteristrialad = null;
        }
        super.onDestroy();
    }

    /**
     * A non-cancelable dialog with only an accept button. Accepting records that the first run is
     * done, then goes straight to connect(0).
     */
    void showTermContectDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(VideoCallMainActivity.this);
        builder.setTitle(getResources().getString(R.string.app_name));
        builder.setMessage(getResources().getString(R.string.alertdialog_content));
        builder.setIcon(R.drawable.ic_report_uer);
        builder.setCancelable(false);
        builder.setPositiveButton(getResources().getString(R.string.accept_process), (dialog, which) -> {
            Constant.isFirstRunAppUpdate(VideoCallMainActivity.this, false);
            connect(0);
        });

        builder.show();

    }

    /**
     * Replaces Constant.EMOJI_LIST with a new list of the file names found under the assets folder
     * "emojis" and returns that same list.
     */
    public ArrayList<String> getEmojisList() throws IOException {
        AssetManager am = getAssets();
        String[] files = am.list("emojis");
        Constant.EMOJI_LIST = new ArrayList<String>();
        for (int i = 0; i < files.length; i++) {
            Constant.EMOJI_LIST.add(files[i]);
        }
        return Constant.EMOJI_LIST;
    }

    /**
     * Builds an AdMob unified native loader from the "admob_native" unit. A loaded ad replaces and
     * destroys the previous one, is populated into a view that is not attached here, and sets
     * adloaded. A failed load does nothing, so adloaded stays as it was.
     */
    public void dailognative(Activity activity) {
        AdLoader.Builder builder = new AdLoader.Builder(activity, activity.getResources().getString(R.string.admob_native));
        builder.forUnifiedNativeAd(unifiedNativeAd -> {
            if (admobnativeAd != null) {
                admobnativeAd.destroy();
            }
            admobnativeAd = unifiedNativeAd;
            UnifiedNativeAdView adView = (UnifiedNativeAdView) activity.getLayoutInflater()
                    .inflate(R.layout.diloge_new_native, null);
            populateUnifiedNativeAdView(unifiedNativeAd, adView);
            adloaded = true;
        });

        AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
            }
        }).build();

        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Shows a full-width, centered dialog that the user cannot cancel; only the two buttons close
     * it.
     */
    public void showExitDialog() {
        final Dialog dialog = new Dialog(VideoCallMainActivity.this, R.style.AdsDialog);
        dialog.setContentView(R.layout.custom_dialog_layout);
        Window window = dialog.getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
        dialog.setCancelable(false);
        dialog.show();
        TextView txtTileDialog = dialog.findViewById(R.id.txtTileDialog);
        TextView txtMessageDialog = dialog.findViewById(R.id.txtMessageDialog);
        Button btnNegative = dialog.findViewById(R.id.btnNegative);
        Button btnPositive = dialog.findViewById(R.id.btnPositive);
        FrameLayout frameLayout = dialog.findViewById(R.id.native_ad);
        // Any exception while building the ad view is swallowed, so the exit dialog works even
        // without a usable ad.
        try {
            if (adloaded) {
                UnifiedNativeAdView adView = (UnifiedNativeAdView) getLayoutInflater()
                        .inflate(R.layout.diloge_new_native, null);
                populateUnifiedNativeAdView(admobnativeAd, adView);
                // Clearing the frame first keeps a single ad view in it.
                frameLayout.removeAllViews();
                frameLayout.addView(adView);
            }
        } catch (Exception e) {
        }

        txtTileDialog.setText("Exit");
        txtMessageDialog.setText("Are you sure want to exit from app?");
        btnPositive.setText("Yes");
        btnNegative.setText("No");
        btnPositive.setOnClickListener(view -> {
            dialog.dismiss();
            finish();
        });

        btnNegative.setOnClickListener(view -> {
            dialog.dismiss();
        });
    }

    /**
     * Assigns the media, headline, body, call-to-action and icon views, fills them from the ad,
     * and calls setNativeAd last, after the asset views are registered.
     */
    public void populateUnifiedNativeAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        adView.setMediaView(adView.findViewById(R.id.ad_media));
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        // A missing body or call to action is made INVISIBLE, which keeps its space in the layout.
        if (nativeAd.getBody() == null) {
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        }
        if (nativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((TextView) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }

        // A missing icon is made GONE, so its space collapses instead of leaving a gap.
        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }
        adView.setNativeAd(nativeAd);
    }
}
