/*
 * Drives one host activity through four ways of opening the Shake screen: a device shake, a new
 * screenshot in the media store, a tap on the floating report button and a swipe in from the right
 * edge. After each trigger, openedScreen reports which screen code the started intent carries. The
 * configuration object is read once and changed between steps, so each step runs with the settings
 * left by the ones before it. Because openedScreen takes the intent it reads, each step sees only
 * its own start. The pause and resume after each step return the host to the resumed state before
 * the next trigger.
 */
package com.syvinor.shake;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManagerGlobal;

import com.evlevel.dimeingles.MainActivity;
import com.syvinor.shake.internal.SessionState;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowSensor;

import java.util.List;
import java.util.Objects;

public class InvocationTest extends SdkTest {

    /** The media store of a phone that has just taken a screenshot. */
    public static class Media extends ContentProvider {
        /**
         * Returned in the DATA column of every row. Every other projected column, including any id
         * column, gets 7, the same id the test appends to the changed URI below.
         */
        static String path = "/sdcard/Pictures/Screenshots/Screenshot_1.png";

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Builds exactly one row whatever the URI, selection or order, so any query made after
            // the change notice finds this one image. The columns follow the caller's projection.
            MatrixCursor cursor = new MatrixCursor(projection);
            Object[] row = new Object[projection.length];
            for (int i = 0; i < row.length; i++) {
                row[i] = projection[i].equals(MediaStore.Images.Media.DATA) ? path : 7;
            }
            cursor.addRow(row);
            return cursor;
        }

        /**
         * Reports a successful create so the provider can be registered; the other operations do
         * nothing.
         */
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Test
    public void shakeScreenshotBubbleAndEdgePanOpenTheConfiguredScreen() {
        Application app = RuntimeEnvironment.getApplication();
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        // Registers an accelerometer with the shadow sensor manager before the SDK starts, so
        // there is a sensor to listen on.
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).addSensor(accelerometer);
        // The host starts the SDK in onCreate, so the SDK sees it resume
        ActivityController<MainActivity> host = Robolectric.buildActivity(MainActivity.class).create();
        Shake.start(host.get(), CLIENT_SECRET, CLIENT_ID);
        // Blocks until the session reports the app as registered, so the resume that follows
        // happens with the SDK ready.
        waitFor(SessionState::isAppRegistered);
        host.start().postCreate(null).resume().visible();
        // Kept for the whole test; every later step changes settings on this same object.
        ShakeGlobalReportConfiguration config = Shake.getReportConfiguration();

        // A calm sample, then strong ones for more than a quarter of a second
        for (int i = 0; i < 20; i++) {
            // Twenty samples 20 ms apart, with timestamps in nanoseconds. Sample 0 is at rest with
            // gravity on z, and samples 1 to 19 are 30 on x, running from 20 ms to 380 ms.
            shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                    .setSensor(accelerometer).setTimestamp(i * 20_000_000L)
                    .setValues(i == 0 ? new float[]{0, 0, 9.8f} : new float[]{30, 0, 0}).build());
        }
        // Before any default screen is set, the shake opens screen code 1.
        assertEquals(1, openedScreen());
        // Pauses and resumes the host between triggers so each trigger starts from a resumed host.
        host.pause().resume();
        config.setInvokeShakeOnShakeDeviceEvent(false);
        // Turning shake invocation off must unregister the sensor listener, leaving the shadow
        // sensor manager with none.
        assertEquals(List.of(), shadowOf(sensors).getListeners());

        config.setDefaultScreen(ShakeScreen.HOME);
        config.setInvokeShakeOnScreenshot(true);
        // The permission, a provider under the media authority and a change notice on an image URI
        // together simulate a new screenshot. The provider answers any follow-up query with the
        // screenshot path.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
        app.getContentResolver().notifyChange(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "7"), null);
        // HOME was set as the default just before, and it opens as code 0.
        assertEquals(0, openedScreen());
        host.pause().resume();

        config.setDefaultScreen(ShakeScreen.NEW);
        config.setShowFloatingReportButton(true);
        // Looks through the views of every attached window, not just the host's. orElseThrow fails
        // the test if none holds the button container.
        WindowManagerGlobal.getInstance().getWindowViews().stream()
                .map(view -> view.<View>findViewById(R.id.report_button_container))
                .filter(Objects::nonNull).findFirst().orElseThrow().performClick();
        // NEW, now the default, opens as code 1, the same code the first shake produced.
        assertEquals(1, openedScreen());
        host.pause().resume();

        config.setInvokeShakeOnRightEdgePan(true);
        View decor = host.get().getWindow().getDecorView();
        // The touch starts 5 px inside the right edge.
        int right = decor.getResources().getDisplayMetrics().widthPixels - 5;
        long down = SystemClock.uptimeMillis();
        // Down, move and up at a constant height, moving 600 px left over 100 ms. All three events
        // share the down time, so they form one gesture.
        decor.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, right, 100, 0));
        decor.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_MOVE, right - 300, 100, 0));
        decor.dispatchTouchEvent(MotionEvent.obtain(down, down + 100, MotionEvent.ACTION_UP, right - 600, 100, 0));
        // The edge pan opens the default screen, still NEW, which is code 1.
        assertEquals(1, openedScreen());
    }

    /** The screen code of the Shake screen that was started. */
    private static int openedScreen() {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // Waits until some activity has been started, then takes and removes that intent. Each
        // call therefore sees only starts made after the previous call.
        waitFor(() -> app.peekNextStartedActivity() != null);
        Intent intent = app.getNextStartedActivity();
        assertNotNull("no screen opened", intent);
        assertEquals("com.syvinor.shake.ui.ShakeActivity", intent.getComponent().getClassName());
        // An intent without the shakeScreen extra yields -1, which fails every caller's assertion.
        return intent.getIntExtra("shakeScreen", -1);
    }
}
