/*
 * Mirrors one stored preference in a switch: onCreate shows the current value, then writes each
 * change straight back through Constant.
 */
package com.calleria.livevichat;

import android.os.Bundle;
import android.widget.CompoundButton;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Settings: the speaker switch that the call screen reads.
 */
public class SettingsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        CompoundButton switchSpeaker = findViewById(R.id.switchSpeaker);
        // The checked state is set before the listener is attached, so loading the value does not
        // write it back.
        switchSpeaker.setChecked(Constant.isSpeakerEnable(this));
        switchSpeaker.setOnCheckedChangeListener((button, isChecked) -> Constant.updateAudioMode(this, isChecked));
    }
}
