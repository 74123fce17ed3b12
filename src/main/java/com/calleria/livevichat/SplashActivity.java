/*
 * Shows the terms with a privacy link and an accept button. The privacy link opens the policy only
 * when BASE_URL2 is usable and there is a connection. Accepting stores the flag, then opens the
 * main screen if a profile is already stored and the profile form otherwise.
 */
package com.calleria.livevichat;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Terms screen, opened by MainSplashActivity until the terms are accepted.
 */
public class SplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // BASE_URL2 being null, empty or the literal text "null" all count as having no address,
        // and the check comes before the connection check.
        findViewById(R.id.txtPrivacy).setOnClickListener(view -> {
            // The same check as the main screen's privacy menu item.
            if (Constant.BASE_URL2 != null && !Constant.BASE_URL2.isEmpty() && !Constant.BASE_URL2.equals("null") && Constant.isConnected(this)) {
                Constant.privacyPolicy(this);
            } else {
                Toast.makeText(this, "No Internet Connection", Toast.LENGTH_SHORT).show();
            }
        });
        // Accepting goes on as MainSplashActivity routes an accepted user.
        findViewById(R.id.btnAccept).setOnClickListener(view -> {
            // The flag is stored before the next screen starts, so the terms stay accepted even if
            // that screen is closed at once.
            Constant.isAcceptUpdate(this, true);
            if (Constant.getInfo(this)) {
                startActivity(new Intent(this, VideoCallMainActivity.class));
            } else startActivity(new Intent(this, GetInfoActivity.class));
            // finish() drops the terms screen from the back stack.
            finish();
        });
    }
}
