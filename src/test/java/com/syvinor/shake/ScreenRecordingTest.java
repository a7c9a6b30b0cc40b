/*
 * Tests the screen recording path: the permission answer, the foreground service, the recorder's
 * callback, the merging of clips and handing the video to a new ticket. Robolectric has no media
 * projection, so the tests write real MP4 clips into the recording directories themselves. They
 * fake the list of running services that ActivityManager reports with setRunning. startProviders
 * and draw are static, so RecordingBackgroundTest reuses them too. The merge test checks order,
 * the dropping of unparsable clips and the length that is kept.
 */
package com.syvinor.shake;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;

import com.syvinor.shake.internal.ServiceLocator;
import com.syvinor.shake.internal.ShakeConfig;
import com.syvinor.shake.internal.shake.recording.RecordingDirectory;
import com.syvinor.shake.internal.shake.recording.ScreenRecorder;
import com.syvinor.shake.internal.shake.recording.ScreenRecordingMerger;
import com.syvinor.shake.internal.shake.recording.ScreenRecordingService;
import com.syvinor.shake.ui.permissions.RequestPermissionActivity;

import org.junit.Test;
import org.mp4parser.muxer.Track;
import org.mp4parser.muxer.container.mp4.MovieCreator;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;

import app.media.tracks.ClipTrack;

/**
 * Screen recording. Robolectric has no media projection, so the recorder writes no clips: the
 * tests put real MP4 clips where the MediaRecorder would.
 */
public class ScreenRecordingTest extends SdkTest {

    private final Context app = RuntimeEnvironment.getApplication();
    private final ShadowApplication shadowApp = shadowOf(RuntimeEnvironment.getApplication());

    @Test
    @Config(qualifiers = "h1500dp")
    public void recordedClipsBecomeTheVideoOfTheNewTicket() throws Exception {
        startShake();
        Shake.getReportConfiguration().setAutoVideoRecording(true);
        // Automatic recording makes the SDK start the permission activity, which in turn asks for
        // screen capture.
        RequestPermissionActivity permission = openStartedActivity();
        answer(permission, Activity.RESULT_OK);
        assertTrue(permission.isFinishing());

        ServiceController<ScreenRecordingService> service = startService(shadowApp.getNextStartedService());
        // The service must be in the foreground under notification id 23.
        assertEquals(23, shadowOf(service.get()).getLastForegroundNotificationId());
        File dir = app.getDir("inapp_recording", Context.MODE_PRIVATE);
        // Two clips go where the service's MediaRecorder would write; the last argument separates
        // their times, so their order is fixed.
        new ClipTrack(1, 10).write(dir, "video1.mp4", 1000);
        new ClipTrack(2, 10).write(dir, "video2.mp4", 2000);

        Shake.show();
        // Opening Shake must ask the recording service to stop before the clips are handed on.
        assertTrue(waitFor(() -> shadowApp.getNextStoppedService() != null));
        // Once the service no longer appears running and is destroyed, the clips can be merged
        // into the ticket's video.
        setRunning(false);
        service.destroy();
        Activity shake = openStartedActivity();
        // The new ticket screen shows a video attachment only if a merged video reached it.
        assertTrue(waitFor(() -> shake.findViewById(R.id.shake_sdk_video_attachment_root) != null));
    }

    @Test
    public void permissionAnswerStartsRecordingForItsTypeAndADenialNone() {
        File autoDir = app.getDir("auto_recording", Context.MODE_PRIVATE);
        RecordingDirectory inApp = new RecordingDirectory(app.getDir("inapp_recording", Context.MODE_PRIVATE));
        // The in-app and automatic directories differ, so the directory in the started service's
        // intent shows which type the answer used.
        ServiceLocator.register(new ScreenRecorder(app, new ShakeConfig(), inApp, new RecordingDirectory(autoDir)));

        RequestPermissionActivity denied = Robolectric.buildActivity(RequestPermissionActivity.class,
                RequestPermissionActivity.createScreenRecordingIntent(app, 0)).setup().get();
        // A cancelled capture request finishes the activity and must start no service.
        answer(denied, Activity.RESULT_CANCELED);
        assertTrue(denied.isFinishing());
        assertNull(shadowApp.getNextStartedService());

        RequestPermissionActivity auto = Robolectric.buildActivity(RequestPermissionActivity.class,
                RequestPermissionActivity.createScreenRecordingIntent(app, 1)).setup().get();
        answer(auto, Activity.RESULT_OK);
        Intent start = shadowApp.getNextStartedService();
        assertEquals(ScreenRecordingService.class.getName(), start.getComponent().getClassName());
        RecordingDirectory dir = (RecordingDirectory) start.getSerializableExtra("EXTRA_DIRECTORY");
        // Type 1 records into the automatic directory: new video paths lie inside it.
        assertTrue(dir.newVideoPath().startsWith(autoDir.getAbsolutePath() + "/"));
    }

    @Test
    public void serviceWithoutClipsHandsOnNoVideoAndOneRefusedTheForegroundStops() {
        RecordingDirectory empty = new RecordingDirectory(app.getDir("inapp_recording", Context.MODE_PRIVATE));
        ScreenRecorder recorder = new ScreenRecorder(app, new ShakeConfig(), empty, empty);
        ServiceLocator.register(recorder);
        Intent intent = new Intent(app, ScreenRecordingService.class).putExtra("EXTRA_DIRECTORY", empty);

        ServiceController<ScreenRecordingService> service = startService(intent);
        // The sentinel "none" tells "callback not called yet" apart from "called with null", which
        // means no video.
        String[] video = {"none"};
        recorder.toggleRecording(path -> video[0] = path);
        // With no clips in the directory, destroying the service must hand the callback null.
        service.destroy();
        assertTrue(waitFor(() -> !"none".equals(video[0])));
        assertNull(video[0]);

        ServiceController<ScreenRecordingService> refused = Robolectric.buildService(ScreenRecordingService.class, intent);
        // Android throws SecurityException from startForeground when the foreground service type
        // is not allowed; the service must then stop itself instead of crashing.
        shadowOf(refused.get()).setThrowInStartForeground(new SecurityException("no FOREGROUND_SERVICE_MEDIA_PROJECTION"));
        refused.create();
        assertTrue(shadowOf(refused.get()).isStoppedBySelf());
    }

    @Test
    public void mergeKeepsTheLast15SecondsOfTheClipsInRecordingOrder() throws Exception {
        // Uses its own cache folder, so no clips from other tests are merged.
        File dir = new File(app.getCacheDir(), "clips");
        dir.mkdirs();
        // Oldest first by modification time, then by name; a clip that does not parse is dropped.
        new ClipTrack(1, 10).write(dir, "c.mp4", 1000);
        // a.mp4 and b.mp4 share time 2000, so the name breaks the tie: order is c, a, b.
        new ClipTrack(2, 10).write(dir, "a.mp4", 2000);
        new ClipTrack(3, 10).write(dir, "b.mp4", 2000);
        // An unparsable clip placed between c and a by time must be skipped without stopping the
        // merge.
        File broken = Files.write(new File(dir, "d.mp4").toPath(), "not a movie".getBytes()).toFile();
        broken.setLastModified(1500);

        String merged = new RecordingDirectory(dir).newVideoPath();
        new ScreenRecordingMerger(new RecordingDirectory(dir)).mergeRecordings(merged);

        // After the merge only the merged file is left: every input clip, the broken one included,
        // is deleted.
        assertArrayEquals(new String[] {new File(merged).getName()}, dir.list());
        Track track = MovieCreator.build(merged).getTracks().get(0);
        List<Integer> tags = ClipTrack.tags(track.getSamples());
        // The first sample's tag marks where the kept window begins, inside the recorded clips and
        // not at their start.
        assertEquals(0x25, (int) tags.get(0));
        // Tags must rise strictly from sample to sample, so no clip is out of recording order or
        // repeated.
        for (int i = 1; i < tags.size(); i++) assertTrue(tags.toString(), tags.get(i) > tags.get(i - 1));
        // The kept length must be the last 15 seconds, with up to one second less allowed.
        assertTrue(track.getDuration() >= 14000 && track.getDuration() <= 15000);
    }

    /** Robolectric starts none of the manifest's content providers; Android starts them with the app. */
    @SuppressWarnings("unchecked")
    static void startProviders() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // GET_META_DATA is needed because providers may read their meta-data entries when created.
        int flags = PackageManager.GET_PROVIDERS | PackageManager.GET_META_DATA;
        for (ProviderInfo info : app.getPackageManager().getPackageInfo(app.getPackageName(), flags).providers) {
            // Passing the ProviderInfo gives each provider its manifest authority and meta-data,
            // as the system would.
            Robolectric.buildContentProvider((Class<ContentProvider>) Class.forName(info.name)).create(info);
        }
    }

    /** Robolectric draws no frames: the window's first frame is told to its draw listeners. */
    static void draw(Activity activity) {
        activity.getWindow().getDecorView().getViewTreeObserver().dispatchOnDraw();
        // Runs what the draw listeners posted to the main looper.
        ShadowLooper.idleMainLooper();
    }

    /** Answers the screen capture request the permission activity made. */
    private void answer(RequestPermissionActivity activity, int result) {
        // Reads the screen capture intent that the activity started for a result.
        Intent capture = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The same start is also queued on the application; consuming it keeps later
        // getNextStartedActivity calls from returning it.
        shadowApp.getNextStartedActivity();
        // An OK answer carries an empty Intent as the projection data; any other result carries
        // none.
        shadowOf(activity).receiveResult(capture, result, result == Activity.RESULT_OK ? new Intent() : null);
    }

    /** Runs the service the app started, and reports it running as ActivityManager does. */
    private ServiceController<ScreenRecordingService> startService(Intent intent) {
        ServiceController<ScreenRecordingService> service =
                Robolectric.buildService(ScreenRecordingService.class, intent).create().startCommand(0, 1);
        // The SDK checks whether the service runs through ActivityManager, which Robolectric does
        // not update when a service starts.
        setRunning(true);
        ShadowLooper.idleMainLooper();
        return service;
    }

    static void setRunning(boolean running) {
        Context app = RuntimeEnvironment.getApplication();
        ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
        info.service = new ComponentName(app, ScreenRecordingService.class);
        // Replaces the whole list of running services with either the recording service alone or
        // nothing.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setServices(running ? Collections.singletonList(info) : Collections.emptyList());
    }
}
