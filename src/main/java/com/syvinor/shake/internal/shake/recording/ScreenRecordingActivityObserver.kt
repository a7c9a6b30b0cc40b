/*
 * Ties screen recording to the app's visibility. When the app goes to the background, the running
 * recording is stopped and remembered. When a regular activity resumes with auto video recording
 * on and no service running, permission is requested once its content view starts drawing.
 * register must be called first so that both activity callbacks and the background listener
 * arrive. The first drawn resume always asks for in-app permission; later ones ask only after a
 * recording was stopped by backgrounding, choosing auto or in-app by the event tracking flag.
 */
package com.syvinor.shake.internal.shake.recording

import android.app.Activity
import android.app.Application
import android.view.View
import com.syvinor.shake.internal.FeatureFlagProvider
import com.syvinor.shake.internal.helpers.BackgroundObserver
import com.syvinor.shake.internal.helpers.BaseActivityCallbacks
import com.syvinor.shake.internal.helpers.LifecycleListener
import com.syvinor.shake.internal.helpers.ViewAttachHelper
import com.syvinor.shake.internal.utils.ActivityUtils

internal class ScreenRecordingActivityObserver(
    private val application: Application,
    private val screenRecordingManager: ScreenRecorder,
    private val featureFlagProvider: FeatureFlagProvider,
    private val backgroundObserver: BackgroundObserver,
) : BaseActivityCallbacks(), LifecycleListener {

    private var recordingWasActive = false
    /**
     * Starts true and is set false after the first request; nothing here sets it back.
     */
    private var requestOnResume = true

    fun register() {
        application.registerActivityLifecycleCallbacks(this)
        backgroundObserver.setListener(this)
        backgroundObserver.register()
    }

    override fun onActivityResumed(activity: Activity) {
        super.onActivityResumed(activity)

        if (!ActivityUtils.isRegularActivity(activity) ||
            !featureFlagProvider.isAutoVideoRecording() ||
            screenRecordingManager.isServiceRunning()
        ) {
            return
        }

        // Without a content view, nothing is requested on this resume.
        val view = activity.findViewById<View>(android.R.id.content) ?: return
        ViewAttachHelper.create(
            view,
            object : ViewAttachHelper.DrawCallback {
                override fun onDrawCompleted() {
                    // Not needed
                }

                override fun onDrawStarted() {
                    // App was just launched
                    if (requestOnResume) {
                        screenRecordingManager.requestInAppPermission()
                        requestOnResume = false
                        return
                    }

                    // Recording was active and was stopped when the app went to the background
                    if (recordingWasActive &&
                        !featureFlagProvider.isEventTrackingEnabled() &&
                        !featureFlagProvider.isRecordingActive()
                    ) {
                        screenRecordingManager.requestInAppPermission()
                        recordingWasActive = false
                    }

                    // Auto recording was active and was stopped when the app went to the background
                    if (recordingWasActive &&
                        featureFlagProvider.isEventTrackingEnabled() &&
                        !featureFlagProvider.isRecordingActive()
                    ) {
                        screenRecordingManager.requestAutoPermission()
                        recordingWasActive = false
                    }
                }
            },
        )
    }

    override fun onStart() {
        // Not needed
    }

    override fun onStop() {
        // This is read before toggleRecording, because stopping the service would make it report
        // false; passing null also drops any callback stored earlier.
        recordingWasActive = screenRecordingManager.isServiceRunning()
        screenRecordingManager.toggleRecording(null)
    }
}
