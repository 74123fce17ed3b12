/*
 * Runs the terms, profile and settings screens in Robolectric and checks what each one stores
 * through Constant and which screen or setting follows from it.
 */
package com.calleria.livevichat;

import android.content.Intent;
import android.media.AudioManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The terms, profile and settings screens.
 */
public class ScreensTest extends AppTest {

    @Test
    public void acceptingTheTermsIsRememberedAndLeadsToTheMainScreenWhenAProfileExists() throws Exception {
        // A stored profile makes accepting the terms lead to the main screen instead of the
        // profile form.
        Constant.isInfoUpdate(null, true);
        SplashActivity terms = launch(SplashActivity.class);
        click(terms, R.id.txtPrivacy);
        // The test expects the privacy link to give only a no-connection toast here.
        assertEquals("No Internet Connection", ShadowToast.getTextOfLatestToast());
        click(terms, R.id.btnAccept);
        assertTrue(MyApplication.gettccheck());
        assertTrue(terms.isFinishing());
        assertEquals(VideoCallMainActivity.class, next(terms).getClass());
    }

    @Test
    public void editModeStartsFromTheStoredProfileAndAnEmptyNameIsRefused() {
        // Gender 3 should select the third radio button, which is child index 2.
        Constant.updateNameAndGender(null, 3, "Ann");
        Intent edit = new Intent(RuntimeEnvironment.getApplication(), GetInfoActivity.class).putExtra("isEdit", true);
        GetInfoActivity form = Robolectric.buildActivity(GetInfoActivity.class, edit).setup().get();
        EditText name = form.findViewById(R.id.edtName);
        RadioGroup gender = form.findViewById(R.id.rgGender);
        assertEquals("Ann", name.getText().toString());
        assertTrue(((RadioButton) gender.getChildAt(2)).isChecked());

        // A name of only whitespace counts as empty. The form must show the enter_name toast, stay
        // open, leave the profile unmarked and keep the stored name.
        name.setText("  ");
        click(form, R.id.btnSave);
        assertEquals(form.getString(R.string.enter_name), ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
        assertFalse(Constant.getInfo(form));
        assertEquals("Ann", Constant.getUserName(form));
    }

    @Test
    public void theSpeakerSwitchIsKeptAndTheCallScreenFollowsIt() {
        SettingsActivity settings = launch(SettingsActivity.class);
        CompoundButton speaker = settings.findViewById(R.id.switchSpeaker);
        // The switch starts on. After one click, a freshly launched settings screen must read it
        // back as off, and the call screen must then leave the speakerphone off.
        assertTrue(speaker.isChecked());
        speaker.performClick();
        speaker = launch(SettingsActivity.class).findViewById(R.id.switchSpeaker);
        assertFalse(speaker.isChecked());

        LiveVideoCallActivity call = launch(LiveVideoCallActivity.class);
        assertFalse(call.getSystemService(AudioManager.class).isSpeakerphoneOn());
    }
}
