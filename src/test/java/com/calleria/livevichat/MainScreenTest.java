/*
 * Exercises the main screen: profile display, ad fallback, the first-tap flow through terms,
 * config retry and permissions, the interstitial counter, the overflow menu and the exit dialog.
 * Helpers report what the screen started (started), answer the runtime permission request as the
 * system does (answerPermissions), and open an overflow entry by position (menu). Each test starts
 * from the values AppTest restores, so first-run state and empty base URLs apply unless a test
 * changes them.
 */
package com.calleria.livevichat;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainScreenTest extends AppTest {
    /**
     * answerPermissions pairs each result with the name at the same index, so this order matters.
     */
    static final String[] CALL_PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};

    static String started(VideoCallMainActivity main) {
        Intent intent = shadowOf(main).getNextStartedActivity();
        // Pops the next started intent and names it: null when nothing was started, the action for
        // an intent with no component such as the permission request, otherwise the short class
        // name such as ".SettingsActivity".
        return intent == null ? null : intent.getComponent() == null ? intent.getAction() : intent.getComponent().getShortClassName();
    }

    static void grantCallPermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(CALL_PERMISSIONS);
    }

    @Test
    public void showsTheStoredProfileAndTheEmojiList() throws Exception {
        // Gender 3 is the "both" choice, so the combined icon is expected.
        Constant.updateNameAndGender(null, 3, "Eve");
        VideoCallMainActivity main = launch(VideoCallMainActivity.class);
        assertEquals("Eve", ((TextView) main.findViewById(R.id.txtDisplayName)).getText().toString());
        ImageView gender = main.findViewById(R.id.imgGenderType);
        assertEquals(R.drawable.ic_male_female_icon, shadowOf(gender.getDrawable()).getCreatedFromResId());
        // Sorting makes the check independent of the order the screen listed the assets in.
        Collections.sort(Constant.EMOJI_LIST);
        assertEquals(Arrays.asList("emoji_heart.png", "emoji_smile.png", "emoji_wave.png"), Constant.EMOJI_LIST);

        // Tapping the gender row opens the profile form in edit mode.
        click(main, R.id.rlGender);
        GetInfoActivity edit = next(main);
        assertTrue(edit.getIntent().getBooleanExtra("isEdit", false));
    }

    @Test
    @Config(qualifiers = "xxhdpi")
    public void adsThatNeverFillFallBackAndTheCallButtonShows() {
        // The ads get no fill in the test, so the call button must still show.
        VideoCallMainActivity main = launch(VideoCallMainActivity.class);
        idle(0);
        assertTrue(main.findViewById(R.id.txtTapToCall).isShown());
        // The Audience Network native failed, so the next launch today tries it again.
        assertTrue(main.getSharedPreferences("First", 0).getBoolean("checkcd", false));
    }

    /**
     * Answers the permission request as the system does.
     */
    static void answerPermissions(VideoCallMainActivity main, int... results) {
        // Names and grant results sit at matching indexes, as in the platform's answer; with no
        // results the answer looks like a cancelled request.
        Intent answer = new Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, CALL_PERMISSIONS)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results);
        // Delivered as the result for the request code RC_CALL, so the activity's
        // permission-result handling runs.
        shadowOf(main).internalCallDispatchActivityResult("@android:requestPermissions:", VideoCallMainActivity.RC_CALL, Activity.RESULT_OK, answer);
    }

    @Test
    public void firstTapShowsTermsThenTheRetryDialogFetchesConfigAndPermissionsAreAskedUntilGranted() throws Exception {
        VideoCallMainActivity main = launch(VideoCallMainActivity.class);
        click(main, R.id.txtTapToCall);
        // On a first run the tap shows the terms dialog, and accepting clears the first-run flag.
        AlertDialog terms = (AlertDialog) ShadowDialog.getLatestDialog();
        terms.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        assertFalse(Constant.isFirstRunApp(main));

        // BASE_URL1 is still empty, so a retry dialog follows; its OK fetches the config in the
        // background and closes once BASE_URL1 is filled.
        Dialog retry = ShadowDialog.getLatestDialog();
        retry.findViewById(R.id.btn_int_ok).performClick();
        waitFor(() -> !retry.isShowing());
        assertEquals(backend.url(), Constant.BASE_URL1);

        // Once the config is in, both call permissions are requested together.
        assertArrayEquals(CALL_PERMISSIONS, shadowOf(main).getLastRequestedPermission().requestedPermissions);
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, started(main));
        // A rationale of true for the denied permission means the user can still be asked, so the
        // request is made again.
        shadowOf(main.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.RECORD_AUDIO, true);
        answerPermissions(main, PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED);
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, started(main));
        // Denied for good, or a cancelled request: not asked again at once.
        shadowOf(main.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.RECORD_AUDIO, false);
        // A denial with no rationale starts no new request.
        answerPermissions(main, PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED);
        assertNull(started(main));
        answerPermissions(main);
        assertNull(started(main));
        grantCallPermissions();
        // With both granted the call opens, and the tap counts once toward the interstitial.
        answerPermissions(main, PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED);
        assertEquals(".LiveVideoCallActivity", started(main));
        assertEquals(1, MyApplication.getadclickcount());
    }

    @Test
    public void withoutAConnectionTheRetryDialogOnlyAsksToCheckIt() {
        Constant.isFirstRunAppUpdate(null, false);
        VideoCallMainActivity main = launch(VideoCallMainActivity.class);
        // The connection is dropped after launch and before the tap, so the retry dialog's OK
        // finds none.
        shadowOf(main.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        click(main, R.id.txtTapToCall);
        Dialog retry = ShadowDialog.getLatestDialog();
        retry.findViewById(R.id.btn_int_ok).performClick();
        assertEquals("Please Chack Your Imternet Connection", ShadowToast.getTextOfLatestToast());
        // The dialog closes even though nothing was fetched.
        assertFalse(retry.isShowing());
    }

    @Test
    public void everyFifthTapIsGatedByTheInterstitial() {
        // With the first-run flag off and BASE_URL1 set, there is no terms or retry dialog, so
        // each tap goes straight to the call.
        Constant.isFirstRunAppUpdate(null, false);
        Constant.BASE_URL1 = backend.url();
        grantCallPermissions();
        VideoCallMainActivity main = launch(VideoCallMainActivity.class);
        // Taps 1 to 4 open the call directly and raise the count to the tap number.
        for (int tap = 1; tap <= 4; tap++) {
            click(main, R.id.txtTapToCall);
            assertEquals(".LiveVideoCallActivity", started(main));
            assertEquals(tap, MyApplication.getadclickcount());
        }
        // The fifth tap is the one gated by the interstitial, and it resets the count to 0.
        click(main, R.id.txtTapToCall);
        // The interstitial stand-in never loads, so the call opens without it.
        assertEquals(".LiveVideoCallActivity", started(main));
        assertEquals(0, MyApplication.getadclickcount());
    }

    @Test
    public void theCallButtonShowsOnASmallScreenAndWithoutAConnection() {
        // The button must show at launch both with and without a network.
        assertTrue(launch(VideoCallMainActivity.class).findViewById(R.id.txtTapToCall).isShown());
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        assertTrue(launch(VideoCallMainActivity.class).findViewById(R.id.txtTapToCall).isShown());
    }

    static void menu(VideoCallMainActivity main, int item) {
        click(main, R.id.imgMoreOption);
        // The overflow button opens a popup whose content is the item list; this test uses
        // positions 0 to 4 as share, rate, privacy, settings and profile.
        ListView items = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        items.performItemClick(null, item, 0);
        idle(0);
    }

    @Test
    public void menuSharesRatesShowsPrivacyAndOpensSettingsAndProfile() {
        VideoCallMainActivity main = launch(VideoCallMainActivity.class);
        // Registering a handler for text/plain sends lets the share check pass.
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_SEND).setType("text/plain"), new ResolveInfo());
        menu(main, 0);
        Intent share = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("?id=com.calleria.livevichat"));

        // Rate asks first, and the positive button opens the store page.
        menu(main, 1);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        assertEquals("https://play.google.com/store/apps/details?id=com.calleria.livevichat",
                shadowOf(main).getNextStartedActivity().getDataString());

        // BASE_URL2 is empty here, so privacy only shows a toast; once BASE_URL2 is set, the
        // dialog loads privacy.php from it.
        menu(main, 2);
        assertEquals("No Internet Connection", ShadowToast.getTextOfLatestToast());
        Constant.BASE_URL2 = backend.url();
        menu(main, 2);
        WebView page = ShadowDialog.getLatestDialog().findViewById(R.id.webViewPrivacy);
        assertEquals(backend.url() + "/privacy.php", shadowOf(page).getLastLoadedUrl());

        menu(main, 3);
        assertEquals(".SettingsActivity", started(main));
        // Profile opens the form in edit mode.
        menu(main, 4);
        assertTrue(shadowOf(main).getNextStartedActivity().getBooleanExtra("isEdit", false));
    }

    @Test
    public void backAsksBeforeExiting() {
        VideoCallMainActivity main = launch(VideoCallMainActivity.class);
        // Back shows a confirmation instead of finishing.
        main.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        assertEquals("Are you sure want to exit from app?", ((TextView) exit.findViewById(R.id.txtMessageDialog)).getText());
        // The negative button only closes the dialog; the positive one finishes the activity.
        exit.findViewById(R.id.btnNegative).performClick();
        assertFalse(exit.isShowing());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnPositive).performClick();
        assertTrue(main.isFinishing());
    }
}
