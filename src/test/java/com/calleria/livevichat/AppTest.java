/*
 * Base for the Robolectric tests. Before each test it starts the in-process backend once per JVM,
 * points the remote-config system property at the backend's /config path, fixes ANDROID_ID, and
 * resets the static fields of Constant and MyApplication that outlive an activity. The static
 * helpers drive screens the way a user does: launch and next build activities through their
 * lifecycle, click also runs the main looper, waitFor polls while background threads work, and
 * screen flattens visible text for printing.
 */
package com.calleria.livevichat;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part for every test: the backend stand-in with the remote-config setting pointing at
 * it, this device's id, and a fresh start for what the app keeps for the whole process.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * Static, so one server serves every test class in the JVM; nothing here stops it.
     */
    static BackendServer backend;

    @Before
    public void host() throws IOException {
        if (backend == null) {
            backend = new BackendServer(0);
            // Set only with the first server; MainScreenTest then sees BASE_URL1 become
            // backend.url() after a fetch through this address.
            System.setProperty("remoteconfig.url", backend.url() + "/config");
        }
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "this-device");
        // Empty base URLs make each test choose to use the backend by setting them itself;
        // JourneyTest instead waits for the config fetch to fill BASE_URL1.
        Constant.BASE_URL1 = "";
        Constant.BASE_URL2 = "";
        // Cleared so a match from an earlier test cannot satisfy a later waitFor.
        Constant.opponet_device_id = null;
        MyApplication.setadclickcount(0);
    }

    static <T extends Activity> T launch(Class<T> activity) {
        // setup() runs create, start, resume and makes the window visible, so views can be clicked
        // straight away.
        return Robolectric.buildActivity(activity).setup().get();
    }

    /**
     * Launches the activity that the given one started last, as the system would.
     */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T next(Activity from) throws ClassNotFoundException {
        // getNextStartedActivity also removes the intent from the shadow's queue, so each call
        // moves on. The class is loaded by name, so the activity is built with that very intent
        // and its extras.
        Intent intent = shadowOf(from).getNextStartedActivity();
        Class<T> activity = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(activity, intent).setup().get();
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Runs the tasks due now on the paused main looper, such as posts made by the click.
        idle(0);
    }

    static void idle(long millis) {
        // Advances the looper's clock by millis and runs everything due by then, including delayed
        // retries.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Waits for work off the main thread, running what it posts to the main thread.
     */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Up to 1000 rounds with a 10 ms sleep each gives about ten seconds before failing.
        for (int i = 0; i < 1000; i++) {
            // Idling before each check lets results posted by background threads run on the main
            // looper.
            idle(0);
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(10);
        }
        fail("timed out");
    }

    /**
     * Puts another user online through the backend, as their own app would, and gives the
     * backend's answer.
     */
    static String online(String deviceId, String name) {
        // The parameters are not encoded, so ids and names passed here must be URL-safe.
        return get("/online.php?device_id=" + deviceId + "&name=" + name);
    }

    static String get(String path) {
        try (InputStream in = new URL(backend.url() + path).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            // Wrapping in an unchecked exception lets this helper be used inside lambdas such as
            // waitFor conditions.
            throw new UncheckedIOException(e);
        }
    }

    /**
     * The screen as a person sees it: its class and its visible texts.
     */
    static String screen(Activity activity) {
        // Starts with the class name, then adds " | " and each non-empty visible text in
        // depth-first order, for example "Foo | first | second".
        StringBuilder texts = new StringBuilder(activity.getClass().getSimpleName());
        addTexts(activity.getWindow().getDecorView(), texts);
        return texts.toString();
    }

    private static void addTexts(View view, StringBuilder texts) {
        // A hidden parent hides its whole subtree, so nothing under it is added.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append(" | ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                addTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
