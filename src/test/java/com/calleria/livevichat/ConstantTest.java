/*
 * Checks the Constant helpers directly against the Robolectric application. It covers the stored
 * defaults on a fresh start, a null context reaching the same store, the exclusive upper bound of
 * the random helper, the device id taken from ANDROID_ID, and the connectivity and intent checks.
 */
package com.calleria.livevichat;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.HashSet;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ConstantTest extends AppTest {
    final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void preferencesStartFromTheirDefaultsAndANullContextUsesTheApplication() {
        // Robolectric starts each test with empty preferences, so these are the values the helpers
        // return when nothing is stored.
        assertTrue(Constant.isFirstRunApp(context));
        assertFalse(Constant.isAccepted(context));
        assertFalse(Constant.getInfo(context));
        assertEquals("No Name", Constant.getUserName(context));
        assertEquals(1, Constant.getGender(context));
        assertEquals(5, Constant.getEmojiCounter(context));
        assertTrue(Constant.isSpeakerEnable(context));

        // Written with null and read back with both the context and null, so both paths reach the
        // same stored values.
        Constant.updateNameAndGender(null, 2, "Zoe");
        assertEquals("Zoe", Constant.getUserName(context));
        assertEquals(2, Constant.getGender(null));
    }

    @Test
    public void randomNumbersLieFromMinUpToButNotIncludingMax() {
        Set<Integer> drawn = new HashSet<>();
        // With 300 draws over three values, a value missing by chance is vanishingly unlikely; the
        // set must equal exactly {2, 3, 4}, so 5 is never returned.
        for (int i = 0; i < 300; i++) {
            drawn.add(Constant.getRandomNoBetweenTwoNo(2, 5));
        }
        assertEquals(Set.of(2, 3, 4), drawn);
        // Equal bounds leave an empty range and throw.
        assertThrows(IllegalArgumentException.class, () -> Constant.getRandomNoBetweenTwoNo(5, 5));
    }

    @Test
    public void deviceConnectionAndIntentChecks() {
        // The id comes from the ANDROID_ID that AppTest sets.
        assertEquals("this-device", Constant.getDeviceId());
        assertTrue(Constant.isConnected(context));
        // Clearing the active network is how Robolectric simulates having no connection.
        shadowOf(context.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        assertFalse(Constant.isConnected(context));

        Intent view = new Intent(Intent.ACTION_VIEW).setType("text/plain");
        // Nothing resolves the intent until a ResolveInfo is registered for it, so isAvailable
        // follows the package manager's answer.
        assertFalse(Constant.isAvailable(view, context));
        shadowOf(context.getPackageManager()).addResolveInfoForIntent(view, new ResolveInfo());
        assertTrue(Constant.isAvailable(view, context));
    }
}
