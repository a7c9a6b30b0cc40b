/*
 * Starts, stops and requests permission for a screen recording service, and holds one pending
 * result callback between a stop request and its result. A permission request opens a permission
 * activity tagged with a recording type. startInAppRecording or startAutoRecording then launches
 * the service with the granted result and a target directory. toggleRecording stops the service,
 * and completeCallback hands the file path to the stored callback once.
 */
package com.syvinor.shake.internal.shake.recording

import android.content.Context
import android.content.Intent
import android.os.Build
import com.syvinor.shake.internal.FeatureFlagProvider
import com.syvinor.shake.internal.utils.ActivityUtils
import com.syvinor.shake.internal.utils.Logger
import com.syvinor.shake.ui.permissions.RequestPermissionActivity

class ScreenRecorder(
    private val context: Context,
    private val featureFlagProvider: FeatureFlagProvider,
    private val inAppRecordingStorage: RecordingDirectory,
    private val autoRecordingStorage: RecordingDirectory,
) {
    private var resultCallback: RecordingCallback? = null

    /**
     * Only the in-app directory is cleared; the auto recording directory is left as it is.
     */
    fun clearRecordings() {
        inAppRecordingStorage.clear()
    }

    // Stops the running recording service; when none is running, the callback gets no file right away.
    fun toggleRecording(callback: RecordingCallback?) {
        // The callback is stored before the service is stopped so a later completeCallback can
        // deliver the file; a new call replaces any callback still pending.
        resultCallback = callback
        if (isServiceRunning()) {
            context.stopService(Intent(context, ScreenRecordingService::class.java))
        } else {
            completeCallback(null)
        }
    }

    fun isServiceRunning(): Boolean {
        return ActivityUtils.isServiceRunning(context, ScreenRecordingService::class.java)
    }

    fun startInAppRecording(permission: RecordingState) {
        // A state whose isRecording is false starts nothing and reports nothing.
        if (permission.isRecording) startService(permission, inAppRecordingStorage)
    }

    fun startAutoRecording(permission: RecordingState) {
        if (permission.isRecording) startService(permission, autoRecordingStorage)
    }

    fun requestAutoPermission() {
        if (!featureFlagProvider.isUserFeedbackEnabled()) return
        // Recording type 1 marks the auto-recording request, while requestInAppPermission sends 0.
        requestPermission(1)
    }

    fun requestInAppPermission() {
        // Both flags are needed here, while requestAutoPermission checks only the user feedback
        // flag.
        if (featureFlagProvider.isAutoVideoRecording() && featureFlagProvider.isUserFeedbackEnabled()) {
            requestPermission(0)
        }
    }

    fun completeCallback(filePath: String?) {
        resultCallback?.onFileReady(filePath)
        // The callback is cleared after the call, so each stored callback fires at most once and a
        // second completeCallback does nothing.
        resultCallback = null
    }

    private fun startService(state: RecordingState, directory: RecordingDirectory) {
        // A service that is already running is left alone, so a second start does not switch its
        // directory.
        if (!isServiceRunning()) {
            try {
                val intent = Intent(context, ScreenRecordingService::class.java).apply {
                    putExtra(
                        "EXTRA_RESULT_CODE",
                        state.resultCode,
                    )
                    putExtra("EXTRA_DATA", state.resultDataIntent)
                    putExtra("EXTRA_DIRECTORY", directory)
                }
                // From API 26 the service must be started as a foreground service, and the
                // platform then expects it to call startForeground promptly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    context.startForegroundService(intent)
                } else {
                    context.startService(intent)
                }
            } catch (ex: Exception) {
                // Failures are only logged, so the caller gets no signal and no callback runs from
                // here.
                Logger.logDebugWithException("Failed to start screen recording.", ex)
            }
        }
    }

    private fun requestPermission(recordingType: Int) {
        if (!isServiceRunning()) {
            try {
                val intent = RequestPermissionActivity.createScreenRecordingIntent(
                    context,
                    recordingType,
                )
                // This flag is needed because the context may be an application context, and
                // activities can only be started from one in a new task.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                context.startActivity(intent)
            } catch (ex: Exception) {
                Logger.logDebugWithException("Failed to request screen recording.", ex)
            }
        }
    }
}
