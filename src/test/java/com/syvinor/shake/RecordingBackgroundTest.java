/*
 * Checks that automatic screen recording stops when the app goes to the background and is
 * requested again when the app returns. The test builds a recorder and an activity observer by
 * hand and registers the observer on the Application. It then drives MainActivity through draw,
 * stop, start and draw. It uses ScreenRecordingTest's helpers to fake frames and the
 * ActivityManager's list of running services. Each step reads the next activity start or service
 * stop that Robolectric captured.
 */
package com.syvinor.shake;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;

import com.evlevel.dimeingles.MainActivity;
import com.syvinor.shake.internal.ShakeConfig;
import com.syvinor.shake.internal.helpers.BackgroundObserver;
import com.syvinor.shake.internal.shake.recording.RecordingDirectory;
import com.syvinor.shake.internal.shake.recording.ScreenRecorder;
import com.syvinor.shake.internal.shake.recording.ScreenRecordingActivityObserver;
import com.syvinor.shake.internal.shake.recording.ScreenRecordingService;
import com.syvinor.shake.ui.permissions.RequestPermissionActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static com.syvinor.shake.ScreenRecordingTest.draw;
import static com.syvinor.shake.ScreenRecordingTest.setRunning;
import static com.syvinor.shake.ScreenRecordingTest.startProviders;

/** A class of its own: ProcessLifecycleOwner stays bound to the first Application of its JVM. */
public class RecordingBackgroundTest extends SdkTest {

    private final Context app = RuntimeEnvironment.getApplication();
    private final ShadowApplication shadowApp = shadowOf(RuntimeEnvironment.getApplication());

    @Test
    public void recordingStopsInTheBackgroundAndIsAskedForAgainOnReturn() throws Exception {
        // Background detection depends on the manifest's content providers, which Robolectric does
        // not start by itself.
        startProviders();
        Shake.getReportConfiguration().setAutoVideoRecording(true);
        // Drops activity starts from earlier setup, so the next one read is the permission request
        // that the draw causes.
        shadowApp.clearNextStartedActivities();
        // The same directory serves as both the in-app and the automatic recording directory,
        // because this test looks only at service starts and stops.
        RecordingDirectory inApp = new RecordingDirectory(app.getDir("inapp_recording", Context.MODE_PRIVATE));
        ScreenRecorder recorder = new ScreenRecorder(app, new ShakeConfig(), inApp, inApp);
        new ScreenRecordingActivityObserver((Application) app, recorder, new ShakeConfig(), new BackgroundObserver()).register();

        // The first frame after launch asks for the recording.
        ActivityController<MainActivity> host = Robolectric.buildActivity(MainActivity.class).setup();
        draw(host.get());
        assertEquals(RequestPermissionActivity.class.getName(), shadowApp.getNextStartedActivity().getComponent().getClassName());
        // Reports the recording service as running; otherwise going to the background would have
        // nothing to stop.
        setRunning(true);

        // Advancing the main looper by a second of clock lets delayed work scheduled on the main
        // looper run, including lifecycle events posted with a delay.
        host.pause().stop();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(ScreenRecordingService.class.getName(), shadowApp.getNextStoppedService().getComponent().getClassName());
        // The service must now look stopped, so returning to the app asks for permission again
        // instead of assuming a recording is live.
        setRunning(false);

        host.start().resume();
        draw(host.get());
        assertEquals(RequestPermissionActivity.class.getName(), shadowApp.getNextStartedActivity().getComponent().getClassName());
    }
}
