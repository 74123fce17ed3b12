/*
 * Drives the launch screen on Robolectric's clock. It checks that the screen stores both backend
 * URLs from remote config and then, exactly 4500 ms after launch, opens the screen that the stored
 * terms and profile flags choose.
 */
package com.calleria.livevichat;

import android.content.Intent;
import android.os.SystemClock;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainSplashActivityTest extends AppTest {

    /**
     * Pins down the moment of routing. If launch is at t, idling to t+4499 must leave nothing
     * started, and one more millisecond must finish the splash. For example, if the URL wait took
     * 300 ms, the first idle runs for 4199 ms.
     */
    static String routed() throws InterruptedException {
        long started = SystemClock.uptimeMillis();
        MainSplashActivity splash = launch(MainSplashActivity.class);
        waitFor(() -> !Constant.BASE_URL1.isEmpty());
        idle(started + 4499 - SystemClock.uptimeMillis());
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(splash.isFinishing());
        idle(1);
        assertTrue(splash.isFinishing());
        Intent next = shadowOf(splash).getNextStartedActivity();
        return next.getComponent().getShortClassName();
    }

    @Test
    public void storesTheBackendUrlsAndRoutesByTermsAndProfile() throws Exception {
        assertEquals(".SplashActivity", routed());
        assertEquals(backend.url(), Constant.BASE_URL1);
        assertEquals(backend.url(), Constant.BASE_URL2);
        Constant.isAcceptUpdate(null, true);
        assertEquals(".GetInfoActivity", routed());
        Constant.isInfoUpdate(null, true);
        assertEquals(".VideoCallMainActivity", routed());
    }

    @Test
    public void aFetchThatEndsAfterTheSplashClosedStillStoresTheUrls() throws Exception {
        // Holding the config object's lock keeps its synchronized fetch from finishing until the
        // splash has been destroyed.
        synchronized (FirebaseRemoteConfig.getInstance()) {
            ActivityController<MainSplashActivity> splash = Robolectric.buildActivity(MainSplashActivity.class).setup();
            idle(4500);
            splash.pause().stop().destroy();
        }
        waitFor(() -> !Constant.BASE_URL1.isEmpty());
    }
}
