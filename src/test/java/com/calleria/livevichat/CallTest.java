/*
 * Drives the call screen against the test backend. One test follows the search loop from no match
 * to a match and checks that closing takes this device off the online list. The other checks that
 * the emoji counter gates the overlay.
 */
package com.calleria.livevichat;

import android.os.Looper;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CallTest extends AppTest {

    @Test
    public void keepsSearchingUntilAStrangerIsOnlineAndLeavesWhenClosed() throws Exception {
        // Without this the call screen's requests go to the empty base URL that AppTest sets.
        Constant.BASE_URL1 = backend.url();
        ActivityController<LiveVideoCallActivity> controller = Robolectric.buildActivity(LiveVideoCallActivity.class).setup();
        TextView status = controller.get().findViewById(R.id.txtStatus);
        assertEquals("Searching for a stranger…", status.getText().toString());
        SurfaceView surface = controller.get().findViewById(R.id.surfaceCamera);
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(surface).getFakeSurfaceHolder();
        // Firing surfaceCreated by hand opens the camera and starts its preview on this holder.
        holder.getCallbacks().forEach(callback -> callback.surfaceCreated(holder));
        assertTrue(shadowOf(controller.get().camera).isPreviewing());
        assertSame(holder, shadowOf(controller.get().camera).getPreviewDisplay());
        // Nobody else is online when this device first asks, so it asks again later.
        waitFor(() -> !shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().isZero());
        assertNull(Constant.opponet_device_id);

        // The stranger goes online between searches; idling SEARCH_AGAIN runs the retry, and
        // waitFor lets its request finish.
        online("stranger-2", "Carl");
        idle(LiveVideoCallActivity.SEARCH_AGAIN);
        waitFor(() -> "stranger-2".equals(Constant.opponet_device_id));
        assertEquals("Connected with Carl", status.getText().toString());

        click(controller.get(), R.id.btnEndCall);
        assertTrue(controller.get().isFinishing());
        // finish() alone does not destroy the activity here; driving the controller to destroy
        // runs onDestroy, which queues leave.php.
        controller.pause().stop().destroy();
        // Each online call also returns who else is online, so the loop waits until this device no
        // longer appears.
        waitFor(() -> !online("stranger-2", "Carl").contains("this-device"));
        get("/leave.php?device_id=stranger-2");
    }

    @Test
    public void emojisShowUntilTheCounterRunsOut() {
        // A one-item list makes the random pick fixed.
        Constant.EMOJI_LIST = new ArrayList<>(Collections.singletonList("emoji_heart.png"));
        // A null context is accepted, as ConstantTest shows; starting at 1 lets one tap use the
        // last emoji.
        Constant.updateEmojiCounter(null, 1);
        LiveVideoCallActivity call = launch(LiveVideoCallActivity.class);
        View emoji = call.findViewById(R.id.imgEmoji);
        assertFalse(emoji.isShown());
        click(call, R.id.btnEmoji);
        assertTrue(emoji.isShown());
        assertEquals(0, Constant.getEmojiCounter(call));
        // The second tap finds 0 and only shows a toast; the counter stays at 0 rather than going
        // negative.
        click(call, R.id.btnEmoji);
        assertEquals("No emojis left", ShadowToast.getTextOfLatestToast());
        assertEquals(0, Constant.getEmojiCounter(call));
    }
}
