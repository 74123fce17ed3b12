/*
 * Walks a fresh install from the start screen through the terms, the profile form and the main
 * screen into a call, using the real config fetch and the test backend. Each hop uses next() on
 * the screen that started it. The config fetch must fill BASE_URL1 before the start screen's
 * delayed work is idled through.
 */
package com.calleria.livevichat;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;

/**
 * A new user from the start to a call, printing each screen reached.
 */
public class JourneyTest extends AppTest {

    @Test
    public void newUserGoesFromTheStartToACallWithAStranger() throws Exception {
        // Alice is online before the app starts, so the first search finds her.
        online("stranger-1", "Alice");
        MainSplashActivity start = launch(MainSplashActivity.class);
        waitFor(() -> !Constant.BASE_URL1.isEmpty());
        // Runs the start screen's delayed work so that it has started its next screen.
        idle(4500);

        SplashActivity terms = next(start);
        System.out.println(screen(terms));
        click(terms, R.id.btnAccept);
        GetInfoActivity form = next(terms);
        System.out.println(screen(form));
        ((EditText) form.findViewById(R.id.edtName)).setText("Bob");
        ((RadioGroup) form.findViewById(R.id.rgGender)).getChildAt(1).performClick();
        // Save stores the name Bob and gender 2 from the second button, then opens the main
        // screen.
        click(form, R.id.btnSave);
        VideoCallMainActivity main = next(form);
        System.out.println(screen(main));
        assertEquals("Bob", ((TextView) main.findViewById(R.id.txtDisplayName)).getText().toString());

        // Granting both call permissions first lets the tap lead to the call without a permission
        // request.
        MainScreenTest.grantCallPermissions();
        // On a first run the tap shows the terms dialog; accepting it opens the call.
        click(main, R.id.txtTapToCall);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        LiveVideoCallActivity call = next(main);
        // The search runs on a background thread, so the test waits for the match before reading
        // the status.
        waitFor(() -> "stranger-1".equals(Constant.opponet_device_id));
        System.out.println(screen(call));
        assertEquals("Connected with Alice", ((TextView) call.findViewById(R.id.txtStatus)).getText().toString());
        get("/leave.php?device_id=stranger-1");
    }
}
