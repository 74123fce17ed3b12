/*
 * Static helpers and shared settings used across the app: a privacy-policy dialog, a rate-app
 * dialog, connectivity and intent checks, the device ID, and getters and setters over one
 * SharedPreferences file. Each preference method falls back to MyApplication.getInstance() when
 * given a null context, so callers without an Activity can still read and write settings.
 * BASE_URL1 and BASE_URL2 are public mutable statics that MainSplashActivity overwrites after a
 * successful remote-config fetch. Until then they keep their initial values, and privacyPolicy
 * builds its page address from BASE_URL2.
 */
package com.calleria.livevichat;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.Settings;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import static android.content.Context.MODE_PRIVATE;

public class Constant {

    public static String opponet_device_id;

    public static ArrayList<String> EMOJI_LIST = new ArrayList<>();

    /**
     * Every preference key below lives in this one file. Writers use apply(), which updates the
     * in-memory copy at once and saves to disk in the background.
     */
    public static String PREF_NAME = "PREF_VIDEO";
    public static String IS_FIRST_PREF_KEY = "is_first";
    public static String IS_ACCEPTED_KEY = "is_accepted";
    public static String IS_INFO_KEY = "is_info_updated";
    public static String NAME_PREF_KEY = "name";
    public static String GENDER_PREF_KEY = "gender";
    public static String EMOJI_COUNTER = "emoji_count";

    public static String AUDIO_MODE = "audio_mode";

    public static String BASE_URL1 = "";
    public static String BASE_URL2 = "";



    /**
     * Shows a full-screen dialog whose WebView loads the privacy page under BASE_URL2. The agree
     * button only dismisses it and stores no acceptance; isAcceptUpdate is separate.
     */
    public static void privacyPolicy(final Context context) {
        final Dialog dialog = new Dialog(context, R.style.mydialog);
        View convertView = LayoutInflater.from(context)
                .inflate(R.layout.privacy_dialog, null);
        Window window = dialog.getWindow();
        // The window is sized after getWindow() and before setContentView, so the dialog fills the
        // screen instead of wrapping its content.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT);
        window.setGravity(Gravity.CENTER);
        dialog.setContentView(convertView);

        WebView webViewPrivacy = convertView.findViewById(R.id.webViewPrivacy);
        TextView agree = convertView.findViewById(R.id.agree);

        webViewPrivacy.loadUrl(BASE_URL2 + "/privacy.php");
        // Both overloads are supplied because the platform calls the String version on older
        // releases and the WebResourceRequest version on newer ones. Either way, links open inside
        // this WebView rather than in another app.
        webViewPrivacy.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return false;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest
                    request) {
                view.loadUrl(request.getUrl().toString());
                return false;
            }
        });

        agree.setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }

    /**
     * Returns false when there is no active network at all, because getActiveNetworkInfo then
     * returns null. A network that is still connecting counts as connected.
     */
    public static boolean isConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnectedOrConnecting();
    }

    public static String getDeviceId() {
        // Reads the platform's per-app ANDROID_ID through the application's content resolver, so
        // no Context argument is needed.
        return Settings.Secure.getString(MyApplication.getInstance().getContentResolver(),
                Settings.Secure.ANDROID_ID);
    }

    /**
     * The positive button opens this app's store listing through an ACTION_VIEW intent built from
     * the package name. The negative and neutral buttons do nothing beyond the automatic dismiss.
     */
    public static void rateusDialog(final Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(context.getResources().getString(R.string.menu_rate_app));
        builder.setMessage(context.getResources().getString(R.string.rate_description));
        builder.setPositiveButton(context.getResources().getString(R.string.rat_click), (dialog, which) -> {
            String appPackageName = context.getPackageName();
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
        });

        builder.setNegativeButton(context.getResources().getString(R.string.nothanks_click), (dialog, which) -> {

        });

        builder.setNeutralButton(context.getResources().getString(R.string.later_click), (dialog, which) -> {

        });

        builder.show();
    }


    /**
     * Returns a value from min inclusive to max exclusive. For example, min 3 and max 7 gives
     * nextInt(4), which is 0 to 3, plus 3, so 3 to 6. max must be greater than min, or
     * Random.nextInt throws IllegalArgumentException.
     */
    public static int getRandomNoBetweenTwoNo(int min, int max) {
        Random random = new Random();
        return random.nextInt(max - min) + min;
    }


    public static boolean isFirstRunApp(Context context) {
        // Defaults to true, so a fresh install counts as a first run until isFirstRunAppUpdate
        // stores false.
        return (context == null ? MyApplication.getInstance() : context).getSharedPreferences(PREF_NAME, MODE_PRIVATE).getBoolean(IS_FIRST_PREF_KEY, true);
    }

    public static void isFirstRunAppUpdate(Context context, boolean isFirst) {
        (context == null ? MyApplication.getInstance() : context).getSharedPreferences(PREF_NAME, MODE_PRIVATE).edit()
                .putBoolean(IS_FIRST_PREF_KEY, isFirst).apply();
    }

    public static void isAcceptUpdate(Context context, boolean isFirst) {
        (context == null ? MyApplication.getInstance() : context).getSharedPreferences(PREF_NAME, MODE_PRIVATE).edit()
                .putBoolean(IS_ACCEPTED_KEY, isFirst).apply();
    }

    public static void isInfoUpdate(Context context, boolean isFirst) {
        (context == null ? MyApplication.getInstance() : context).getSharedPreferences(PREF_NAME, MODE_PRIVATE).edit()
                .putBoolean(IS_INFO_KEY, isFirst).apply();
    }

    /**
     * Defaults to false. It only turns true after isInfoUpdate(true), and the splash screen uses
     * it to skip GetInfoActivity.
     */
    public static boolean getInfo(Context context) {
        return (context == null ? MyApplication.getInstance() : context).getSharedPreferences(PREF_NAME, MODE_PRIVATE)
                .getBoolean(IS_INFO_KEY, false);
    }

    public static boolean isAccepted(Context context) {
        return (context == null ? MyApplication.getInstance() : context).getSharedPreferences(PREF_NAME, MODE_PRIVATE)
                .getBoolean(IS_ACCEPTED_KEY, false);
    }

    public static void updateNameAndGender(Context context, int gender, String name) {
        (context == null ? MyApplication.getInstance() : context).getSharedPreferences(PREF_NAME, MODE_PRIVATE).edit()
                .putInt(GENDER_PREF_KEY, gender)
                .putString(NAME_PREF_KEY, name)
                .apply();
    }

    /**
     * Returns "No Name" until updateNameAndGender has stored a name. Gender defaults to 1 on the
     * same condition.
     */
    public static String getUserName(Context context) {
        return (context == null ? MyApplication.getInstance() : context).getSharedPreferences(PREF_NAME, MODE_PRIVATE)
                .getString(NAME_PREF_KEY, "No Name");
    }

    public static int getGender(Context context) {
        return (context == null ? MyApplication.getInstance() : context).getSharedPreferences(PREF_NAME, MODE_PRIVATE)
                .getInt(GENDER_PREF_KEY, 1);
    }

    public static void updateEmojiCounter(Context context, int number) {
        (context == null ? MyApplication.getInstance() : context).getSharedPreferences(PREF_NAME, MODE_PRIVATE).edit()
                .putInt(EMOJI_COUNTER, number)
                .apply();
    }

    /**
     * Defaults to 5 when no count has been stored yet.
     */
    public static int getEmojiCounter(Context context) {
        return (context == null ? MyApplication.getInstance() : context).getSharedPreferences(PREF_NAME, MODE_PRIVATE)
                .getInt(EMOJI_COUNTER, 5);
    }

    /**
     * True when at least one activity accepts the intent under MATCH_DEFAULT_ONLY, meaning it
     * declares the default category. Checking this lets callers avoid an ActivityNotFoundException
     * from startActivity.
     */
    public static boolean isAvailable(Intent intent, Context context) {
        final PackageManager mgr = context.getPackageManager();
        List<ResolveInfo> list = mgr.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        return list.size() > 0;
    }

    /**
     * Speaker mode defaults to enabled until updateAudioMode stores a value.
     */
    public static boolean isSpeakerEnable(Context context) {
        return (context == null ? MyApplication.getInstance() : context).getSharedPreferences(PREF_NAME, MODE_PRIVATE)
                .getBoolean(AUDIO_MODE, true);
    }

    public static void updateAudioMode(Context context, boolean isEnabled) {
        (context == null ? MyApplication.getInstance() : context).getSharedPreferences(PREF_NAME, MODE_PRIVATE).edit()
                .putBoolean(AUDIO_MODE, isEnabled).apply();
    }

}
