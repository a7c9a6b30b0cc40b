package com.syvinor.shake.internal.shake.recording;

import android.app.Notification;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.content.res.Resources;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.MediaRecorder;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.view.Surface;

import com.syvinor.shake.internal.FileStorage;
import com.syvinor.shake.internal.ServiceLocator;
import com.syvinor.shake.internal.utils.FileUtils;
import com.syvinor.shake.internal.utils.Logger;

import java.io.File;

/**
 * Used for the screen recordings
 */
public class ScreenRecordingService extends Service {

    /**
     * Set only once the service is in the foreground. While it is false, startRecording and
     * onDestroy do nothing.
     */
    private boolean recordingStarted = false;
    private MediaProjection mediaProjection;
    private MediaRecorder mediaRecorder;
    private VirtualDisplay virtualDisplay;
    private int resultCode;
    private Intent resultData;
    private RecordingDirectory directory;
    private ScreenRecordingMerger movieMerger;
    private FileStorage fileStorage;
    private ScreenRecorder recordingListener;
    private RecordingHandler handler;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        // The service must be in the foreground before a media projection can be used, so this
        // happens as soon as it is created.
        startForegroundNotification();
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The result code and data are passed to getMediaProjection once; its projection and
        // virtual display then serve every clip.
        resultCode = intent.getIntExtra("EXTRA_RESULT_CODE", 0);
        resultData = intent.getParcelableExtra("EXTRA_DATA");
        directory = (RecordingDirectory) intent.getSerializableExtra("EXTRA_DIRECTORY");

        // Created on the main thread, so recording starts only after onStartCommand has returned.
        handler = new RecordingHandler();
        fileStorage = new FileStorage(this);
        movieMerger = new ScreenRecordingMerger(directory);
        recordingListener = ServiceLocator.getScreenRecorder();

        Message msg = handler.obtainMessage();
        msg.arg1 = startId;
        handler.sendMessage(msg);

        // If the process is killed, the system restarts the service and delivers this same intent
        // again.
        return START_REDELIVER_INTENT;
    }

    @Override
    public void onDestroy() {
        Logger.logDebug("Recording service onDestroy()");

        // Nothing was started if the foreground step failed.
        if (!recordingStarted) {
            return;
        }

        // Stops first so the last clip is closed before the merge reads it. A clip restart still
        // running in the background then starts nothing.
        synchronized (this) {
            recordingStarted = false;
            stopRecording(true);
        }
        finalizeRecording();
        stopSelf();
    }

    private final class RecordingHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            startRecording(resultCode, resultData);
        }
    }

    /**
     * Merging runs off the main thread. The listener receives the copy in file storage, not the
     * merged file left in the directory.
     */
    private void finalizeRecording() {
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                String mergedVideoPath = directory.newVideoPath();
                movieMerger.mergeRecordings(mergedVideoPath);

                // Copy the merged video into the file storage; with no clips there is none to copy
                String finalVideoPath = fileStorage.createVideoPath();
                boolean copied = FileUtils.copyFile(new File(mergedVideoPath), new File(finalVideoPath), false);

                recordingListener.completeCallback(copied ? finalVideoPath : null);
            }
        });
    }

    /**
     * Rolling buffer: when a clip reaches its 15 s limit, all clips are merged into one file
     * trimmed to the last 15 seconds, and then a new clip starts. The merged file is created after
     * the clip list is read, so it survives cleanup and feeds the next merge.
     */
    private void restartRecording() {
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                String mergedVideoPath = directory.newVideoPath();
                movieMerger.mergeRecordings(mergedVideoPath);
                startRecording(resultCode, resultData);
            }
        });
    }

    /**
     * Any failure before start() is logged and swallowed, so the caller is never told that
     * recording did not begin. Synchronized with stopRecording, as clips restart on a background
     * thread.
     */
    private synchronized void startRecording(int resultCode, Intent resultData) {
        if (!recordingStarted) {
            return;
        }

        Logger.logDebug("Started recording");

        try {

            // Get the MediaProjectionManager
            MediaProjectionManager projectionManager = (MediaProjectionManager)
                    getApplicationContext().getSystemService(Context.MEDIA_PROJECTION_SERVICE);

            // Initialize the recorder
            mediaRecorder = new MediaRecorder();

            // Get the display width and height and density
            int screenDpi = Resources.getSystem().getDisplayMetrics().densityDpi;
            ScreenSizeCalculator videoSize = new ScreenSizeCalculator(this);
            int videoWidth = videoSize.getWidth();
            int videoHeight = videoSize.getHeight();
            String recordingPath = directory.newVideoPath();

            // Video configuration
            mediaRecorder.setVideoSource(MediaRecorder.VideoSource.SURFACE);
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            // 2,000,000 bits per second, i.e. 2 Mbit/s.
            mediaRecorder.setVideoEncodingBitRate(2000000);
            mediaRecorder.setVideoSize(videoWidth, videoHeight);
            mediaRecorder.setVideoFrameRate(30);

            // Set maximum recording duration
            mediaRecorder.setMaxDuration(15000);
            mediaRecorder.setOutputFile(recordingPath);

            // Prepare the MediaRecorder
            mediaRecorder.prepare();

            // The Surface object used by the MediaProjection
            final Surface surface = mediaRecorder.getSurface();

            // From Android 14 the consent data gives one projection and the projection one virtual
            // display, so later clips hand the running display their recorder's surface.
            if (mediaProjection != null) {
                virtualDisplay.setSurface(surface);
            } else {
                mediaProjection = projectionManager.getMediaProjection(resultCode, resultData);

                // Register the callback
                mediaProjection.registerCallback(new MediaProjection.Callback() {
                    @Override
                    public void onStop() {
                        super.onStop();
                        surface.release();
                        virtualDisplay.release();
                        mediaRecorder.release();
                    }
                }, null);

                // Uses the same width and height as the recorder, so frames are not rescaled. On
                // newer Android versions the projection callback must already be registered here.
                virtualDisplay = mediaProjection.createVirtualDisplay("SCREEN_RECORDING_DISPLAY",
                        videoWidth,
                        videoHeight,
                        screenDpi,
                        DisplayManager.VIRTUAL_DISPLAY_FLAG_PRESENTATION,
                        surface,
                        null /* Callbacks */,
                        null /* Handler */);
            }

            // Fires after the 15000 ms maximum duration, which splits one long session into 15 s
            // clips.
            mediaRecorder.setOnInfoListener(new MediaRecorder.OnInfoListener() {
                @Override
                public void onInfo(MediaRecorder mr, int what, int extra) {
                    if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED) {
                        // Stop and release previous recording; the projection stays for the next
                        stopRecording(false);
                        // Start a new recording
                        restartRecording();
                    }
                }
            });

            mediaRecorder.start();

        } catch (Exception e) {
            Logger.logDebugWithException("Start failed", e);
        }
    }

    /**
     * Ends the current clip; with endProjection the projection and its virtual display end too.
     */
    private synchronized void stopRecording(boolean endProjection) {
        try {

            if (mediaRecorder != null) {
                // stop() throws if the recorder never started or got no data; the release steps
                // after it still run.
                try {
                    mediaRecorder.stop();
                } catch (RuntimeException e) {
                    Logger.logDebugWithException("Failed to stop recorder", e);
                }
            }

            if (endProjection && mediaProjection != null) {
                mediaProjection.stop();
            }

            if (mediaRecorder != null) {
                mediaRecorder.release();
            }

            if (endProjection && virtualDisplay != null) {
                virtualDisplay.release();
            }

        } catch (Exception e) {
            Logger.logDebugWithException("Failed to stop recording", e);
        }
    }

    private void startForegroundNotification() {
        ScreenRecordingNotification recordingNotification =
                new ScreenRecordingNotification(this);

        // From Android 14, starting a media-projection foreground service without its permission
        // throws SecurityException. The service then stops, and recordingStarted stays false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            try {
                // 23 is the notification id, and it must not be zero.
                startForeground(
                        23,
                        recordingNotification.createNotification(),
                        ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PROJECTION
                );
            } catch (SecurityException ex) {
                Logger.logWarn("Screen recording feature requires " +
                        "android.permission.FOREGROUND_SERVICE_MEDIA_PROJECTION permission for " +
                        "Android version 14 or later");
                stopSelf();
                return;
            }
        } else {
            Notification notificationObject = recordingNotification.createNotification();

            // From Android 10, the foreground service type is passed explicitly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                startForeground(
                        23,
                        notificationObject,
                        ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PROJECTION
                );
            } else {
                startForeground(23, notificationObject);
            }
        }

        recordingStarted = true;
    }
}
