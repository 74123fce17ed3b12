package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import org.json.JSONObject;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for Firebase Remote Config (a Google service that needs the project's keys): a small
 * client that fetches the values as one JSON object from the URL in the system property
 * remoteconfig.url. A fetch within the minimum interval of the last one activates the values
 * fetched then instead.
 */
public class FirebaseRemoteConfig {
    private static FirebaseRemoteConfig instance;

    private long minimumFetchIntervalInSeconds = 43200;
    private long lastFetchMillis;
    private JSONObject fetched;
    private JSONObject active = new JSONObject();

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    public synchronized void setConfigSettings(FirebaseRemoteConfigSettings settings) {
        minimumFetchIntervalInSeconds = settings.minimumFetchIntervalInSeconds;
    }

    /**
     * Completes with true when the activated values differ from those active before; fails when
     * the URL is unset or can't be read, as without a network.
     */
    public Task<Boolean> fetchAndActivate() {
        TaskCompletionSource<Boolean> source = new TaskCompletionSource<>();
        new Thread(() -> {
            try {
                source.setResult(fetchAndActivateNow());
            } catch (Exception e) {
                source.setException(e);
            }
        }).start();
        return source.getTask();
    }

    private synchronized boolean fetchAndActivateNow() throws Exception {
        long now = System.currentTimeMillis();
        if (fetched == null || now - lastFetchMillis >= minimumFetchIntervalInSeconds * 1000) {
            // Reads the URL from the system property here, unlike Firebase, which fetches from its
            // own servers.
            try (InputStream in = new URL(System.getProperty("remoteconfig.url")).openStream()) {
                fetched = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            }
            lastFetchMillis = now;
        }
        // Equal contents give false here even after a new fetch, whereas Firebase gives true
        // whenever newer fetched values get activated.
        boolean updated = !fetched.toString().equals(active.toString());
        active = fetched;
        return updated;
    }

    public synchronized String getString(String key) {
        return active.optString(key, "");
    }
}
