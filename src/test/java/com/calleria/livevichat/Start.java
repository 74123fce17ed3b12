/*
 * Follows the launch chain, taking each pending started activity as the next screen until none is
 * left.
 */
package com.calleria.livevichat;

import android.app.Activity;

import org.junit.Test;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app from its launcher activity, as the device would, and prints each screen that
 * opens in turn. Only the host's part: the backend and settings come from AppTest.
 */
public class Start extends AppTest {

    @Test
    public void start() throws Exception {
        Activity screen = launch(MainSplashActivity.class);
        System.out.println(screen(screen));
        waitFor(() -> !Constant.BASE_URL1.isEmpty());
        // 4500 ms is the splash's delay before it routes, and the URL wait before this idle must
        // finish first.
        idle(4500);
        while (shadowOf(screen).peekNextStartedActivity() != null) {
            screen = next(screen);
            System.out.println(screen(screen));
        }
    }
}
