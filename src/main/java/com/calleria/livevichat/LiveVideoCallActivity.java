/*
 * Runs one call screen: a camera preview on the surface, a polling search for another online
 * device, emoji overlays and a leave notice on close. onCreate sets the speaker, registers itself
 * for surface events and starts findStranger. Each search runs on the single backend thread and
 * hands its answer to onOnlineUsers on the main thread. That method either records a stranger or
 * schedules another search after SEARCH_AGAIN. The camera opens when the surface is created and is
 * released when the surface or the activity is destroyed. onDestroy cancels pending retries before
 * queueing leave.php, so no new search can follow the leave.
 */
package com.calleria.livevichat;

import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The call screen: shows the camera, finds a stranger through the backend at BASE_URL1, and
 * tells the backend when this device leaves.
 */
public class LiveVideoCallActivity extends AppCompatActivity implements SurfaceHolder.Callback {
    /**
     * Delay in milliseconds before searching again after an empty list or a failed request;
     * CallTest advances the main looper by exactly this much.
     */
    static final long SEARCH_AGAIN = 3000L;
    TextView txtStatus;
    ImageView imgEmoji;
    Camera camera;
    /**
     * Posts results and retries to the main thread; onDestroy clears it, so a queued retry never
     * runs after the screen closes.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    // One thread, so leave.php always goes after the last online.php.
    private final ExecutorService backend = Executors.newSingleThreadExecutor();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_video_call);
        AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        // The speaker setting is read once here, so a change made in settings takes effect on the
        // next call screen.
        audioManager.setSpeakerphoneOn(Constant.isSpeakerEnable(this));
        ((SurfaceView) findViewById(R.id.surfaceCamera)).getHolder().addCallback(this);
        txtStatus = findViewById(R.id.txtStatus);
        imgEmoji = findViewById(R.id.imgEmoji);
        findViewById(R.id.btnEmoji).setOnClickListener(view -> showEmoji());
        findViewById(R.id.btnEndCall).setOnClickListener(view -> finish());
        txtStatus.setText(R.string.searching);
        findStranger();
    }

    /**
     * Marks this device online and asks for the others, off the main thread.
     */
    void findStranger() {
        backend.execute(() -> {
            String answer;
            try {
                // Both values are URL-encoded, so a name with spaces or '&' stays one parameter.
                // The body is parsed as a JSON array of users with device_id and name.
                answer = get("/online.php?device_id=" + URLEncoder.encode(Constant.getDeviceId(), "UTF-8")
                        + "&name=" + URLEncoder.encode(Constant.getUserName(this), "UTF-8"));
            } catch (IOException e) {
                // A failed request becomes null, which onOnlineUsers handles like an unreadable
                // answer.
                answer = null;
            }
            // The lambda below cannot capture the reassigned answer, so it is copied into an
            // effectively final local.
            String users = answer;
            handler.post(() -> onOnlineUsers(users));
        });
    }

    /**
     * Picks one of the others at random; with none, or a failed request, searches again later.
     * An answer that comes after the screen closed is dropped.
     */
    void onOnlineUsers(String answer) {
        // The backend thread can finish after the activity is gone; returning here also means no
        // retry is queued for a closed screen.
        if (isDestroyed()) {
            return;
        }
        try {
            // A null answer ends in a NullPointerException and a body that is not an array ends in
            // a JSONException, so both reach the catch below.
            JSONArray users = new JSONArray(answer);
            // An empty array, which the backend gives when only this device is online, skips to
            // the retry.
            if (users.length() > 0) {
                // The upper bound is exclusive, so with 3 users the index is 0, 1 or 2. The chosen
                // id goes into the shared Constant field that the tests watch.
                JSONObject user = users.getJSONObject(Constant.getRandomNoBetweenTwoNo(0, users.length()));
                Constant.opponet_device_id = user.getString("device_id");
                txtStatus.setText(getString(R.string.connected_with, user.getString("name")));
                // Returning here skips the retry, so polling stops once a stranger is found.
                return;
            }
        } catch (JSONException | NullPointerException e) {
            // After the toast, control falls through to the retry, so a lost connection keeps
            // polling every SEARCH_AGAIN.
            Toast.makeText(this, "No Internet Connection", Toast.LENGTH_SHORT).show();
        }
        handler.postDelayed(this::findStranger, SEARCH_AGAIN);
    }

    /**
     * Shows a random emoji while the stored counter lasts, and counts it down.
     */
    void showEmoji() {
        // The counter is stored through Constant, so it carries across calls; it starts at 5.
        int counter = Constant.getEmojiCounter(this);
        if (counter <= 0) {
            Toast.makeText(this, R.string.no_emoji_left, Toast.LENGTH_SHORT).show();
            return;
        }
        // The exclusive bound keeps the index inside the list; an empty EMOJI_LIST makes both
        // bounds 0, and equal bounds throw IllegalArgumentException.
        String name = Constant.EMOJI_LIST.get(Constant.getRandomNoBetweenTwoNo(0, Constant.EMOJI_LIST.size()));
        try (InputStream in = getAssets().open("emojis/" + name)) {
            imgEmoji.setImageDrawable(Drawable.createFromStream(in, name));
            imgEmoji.setVisibility(View.VISIBLE);
            // The counter is decremented only after the image is shown, so a missing asset does
            // not use up an emoji.
            Constant.updateEmojiCounter(this, counter - 1);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private static String get(String path) throws IOException {
        // BASE_URL1 is read on every call, so a value set after startup is used; an HTTP error
        // status makes getInputStream throw IOException.
        HttpURLConnection connection = (HttpURLConnection) new URL(Constant.BASE_URL1 + path).openConnection();
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            // Any failure is only logged; releaseCamera checks for null, so a camera that never
            // opened is skipped.
            camera = Camera.open();
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        releaseCamera();
    }

    /**
     * Both surfaceDestroyed and onDestroy call this, and resetting to null makes the second call
     * do nothing.
     */
    private void releaseCamera() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    protected void onDestroy() {
        // Removing every pending callback first stops a scheduled findStranger from queueing
        // another online.php after the leave.
        handler.removeCallbacksAndMessages(null);
        releaseCamera();
        String deviceId = Constant.getDeviceId();
        backend.execute(() -> {
            try {
                get("/leave.php?device_id=" + URLEncoder.encode(deviceId, "UTF-8"));
            } catch (IOException e) {
                e.printStackTrace();
            }
        });
        // shutdown still runs the tasks already queued, so an online.php in flight finishes before
        // leave.php. Its posted result is then dropped by the isDestroyed check.
        backend.shutdown();
        super.onDestroy();
    }
}
