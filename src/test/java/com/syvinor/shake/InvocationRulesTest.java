/*
 * Feeds the invocation detectors hand-made input outside a running SDK and counts their callbacks.
 * shakes sends accelerometer samples to ShakeDetector, and pans sends a three-event touch gesture
 * to EdgePanDetector. screenshots passes one changed MediaStore URI to ScreenshotObserver, backed
 * by InvocationTest's fake media provider. Each test varies one input at a time against a case
 * that fires once.
 */
package com.syvinor.shake;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.hardware.Sensor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;

import com.syvinor.shake.internal.EdgePanDetector;
import com.syvinor.shake.internal.ScreenshotObserver;
import com.syvinor.shake.internal.SessionState;
import com.syvinor.shake.internal.ShakeDetector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSensor;

import java.util.ArrayList;
import java.util.List;

/** The rules by which the invoking events are told apart from ordinary use. */
@RunWith(RobolectricTestRunner.class)
public class InvocationRulesTest {

    @Test
    public void aShakeIsAQuarterSecondMostlyAboveTheSensitivitysThreshold() {
        // 20 samples 20 ms apart span 380 ms and, at strength 30, count at sensitivity 600. The
        // 12-sample case spans only 220 ms, which is under a quarter second.
        assertEquals(1, shakes(600, 20, 30, true));
        // too short, too weak, or no calm sample among them
        assertEquals(0, shakes(600, 12, 30, true));
        // Strength 15 is too weak at sensitivity 600 but, as the next group shows, enough at
        // sensitivity 1.
        assertEquals(0, shakes(600, 20, 15, true));
        assertEquals(0, shakes(600, 20, 30, false));
        // a low sensitivity value takes weaker shakes; values past 1000 count as 1000
        assertEquals(1, shakes(1, 20, 15, true));
        assertEquals(1, shakes(100_000, 20, 30, true));
    }

    @Test
    public void anEdgePanStartsAtTheRightEdgeAndGoesFarSideways() {
        // The gesture starts 5 px from the right edge, and a 600 px leftward fling counts.
        // Starting 100 px further in, a 300 px fling, or 700 px of vertical travel each fail to
        // count.
        int right = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().widthPixels - 5;
        assertEquals(1, pans(right, -600, 0));
        assertEquals(0, pans(right - 100, -600, 0));
        assertEquals(0, pans(right, -300, 0));
        assertEquals(0, pans(right, -600, 700));
    }

    @Test
    public void onlyANewImageNamedScreenshotIsOneGivenTheImagesPermission() {
        Application app = RuntimeEnvironment.getApplication();
        SessionState.setApplication(app);
        // Installs InvocationTest's fake media provider under the MediaStore authority.
        Robolectric.setupContentProvider(InvocationTest.Media.class, MediaStore.AUTHORITY);
        Uri image = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "7");
        // Without READ_MEDIA_IMAGES granted, the new image is not reported.
        assertEquals(List.of(), screenshots(image));
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        assertEquals(List.of(image.toString()), screenshots(image));
        assertEquals(List.of(), screenshots(Uri.withAppendedPath(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "7")));
        // Changes the provider's path to a camera photo, so the same image URI is no longer named
        // as a screenshot. The static path stays changed for later calls.
        InvocationTest.Media.path = "/sdcard/DCIM/Camera/IMG_7.jpg";
        assertEquals(List.of(), screenshots(image));
    }

    /** Samples every 20 ms, the first one calm if asked, the others at the given strength. */
    private static int shakes(int sensitivity, int samples, float strength, boolean calmFirst) {
        // A one-element array serves as the counter because the lambda can only capture
        // effectively final locals.
        int[] shakes = {0};
        ShakeDetector detector = new ShakeDetector(() -> shakes[0]++);
        detector.setSensitivity(sensitivity);
        Sensor sensor = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        for (int i = 0; i < samples; i++) {
            // Timestamps are in nanoseconds, so 20_000_000 per sample is 20 ms. The calm sample is
            // gravity along z, and the others are acceleration along x.
            detector.onSensorChanged(SensorEventBuilder.newBuilder().setSensor(sensor).setTimestamp(i * 20_000_000L)
                    .setValues(i == 0 && calmFirst ? new float[]{0, 0, 9.8f} : new float[]{strength, 0, 0}).build());
        }
        return shakes[0];
    }

    /** A fling of a tenth of a second from (x, 100) over the given distances. */
    private static int pans(int x, int dx, int dy) {
        // Sends a down at (x, 100), a move to the halfway point at 50 ms, and the up at the full
        // distance at 100 ms.
        int[] pans = {0};
        EdgePanDetector detector = new EdgePanDetector(RuntimeEnvironment.getApplication());
        detector.setCallback(() -> pans[0]++);
        View view = new View(RuntimeEnvironment.getApplication());
        long down = SystemClock.uptimeMillis();
        detector.onTouch(view, MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, 100, 0));
        detector.onTouch(view, MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_MOVE, x + dx / 2f, 100 + dy / 2f, 0));
        detector.onTouch(view, MotionEvent.obtain(down, down + 100, MotionEvent.ACTION_UP, x + dx, 100 + dy, 0));
        return pans[0];
    }

    private static List<String> screenshots(Uri changed) {
        Application app = RuntimeEnvironment.getApplication();
        List<String> found = new ArrayList<>();
        // Calls onChange directly with the URI, then idles the main looper so work on the given
        // handler runs before the list is read.
        new ScreenshotObserver(app, new Handler(Looper.getMainLooper()), app.getContentResolver(), found::add)
                .onChange(false, changed);
        ShadowLooper.idleMainLooper();
        return found;
    }
}
