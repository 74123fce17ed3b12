package com.calleria.livevichat;

import android.content.Intent;
import android.os.SystemClock;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainSplashActivityTest extends AppTest {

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
}
