/*
 * Collects the user's name and gender, stores them through Constant, then opens the main screen.
 * onCreate binds the two inputs and prefills them when editing. It also wires Save, which rejects
 * a blank trimmed name with a toast, turns the checked button's position into the stored code,
 * saves, and finishes.
 */
package com.calleria.livevichat;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Profile form: a name and a gender, stored as 1 male, 2 female or 3 both (the order of the
 * choices). With the extra "isEdit" it starts from the stored profile.
 */
public class GetInfoActivity extends AppCompatActivity {
    EditText edtName;
    RadioGroup rgGender;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_info);
        edtName = findViewById(R.id.edtName);
        rgGender = findViewById(R.id.rgGender);
        // The stored code maps back to a child index by subtracting one, so a stored 2 checks the
        // second button.
        if (getIntent().getBooleanExtra("isEdit", false)) {
            edtName.setText(Constant.getUserName(this));
            ((RadioButton) rgGender.getChildAt(Constant.getGender(this) - 1)).setChecked(true);
        }
        findViewById(R.id.btnSave).setOnClickListener(view -> {
            String name = edtName.getText().toString().trim();
            // The name is trimmed first, so a name of only spaces is rejected as empty.
            if (name.isEmpty()) {
                Toast.makeText(this, R.string.enter_name, Toast.LENGTH_SHORT).show();
                return;
            }
            // The checked button's position among the group's children plus one is the code, so
            // the second button gives 1 + 1 = 2 and the first gives 1.
            int gender = rgGender.indexOfChild(findViewById(rgGender.getCheckedRadioButtonId())) + 1;
            Constant.updateNameAndGender(this, gender, name);
            // Sets the stored info flag alongside the name and gender.
            Constant.isInfoUpdate(this, true);
            // CLEAR_TOP makes an open main screen again, so it shows the new profile.
            Intent intent = new Intent(this, VideoCallMainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            // finish() takes the form off the back stack, so back from the main screen does not
            // return to it.
            finish();
        });
    }
}
