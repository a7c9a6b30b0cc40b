package com.syvinor.shake.internal

import android.app.Activity
import android.widget.Toast
import com.syvinor.shake.internal.utils.ActivityUtils
import java.lang.ref.WeakReference

/**
 * Moves the invocation components (bubble, shake, screenshot and edge pan detection) to each
 * resumed activity, and shows the message after a report has been sent.
 */
internal class InvocationLifecycleObserver(
    private val featureFlagProvider: FeatureFlagProvider,
    private val invocationData: InvocationData,
    private val shakeComponents: ShakeComponents
) {

    private var crashHandler: PendingCrashReportHandler? = null

    fun setCrashHandler(crashHandler: PendingCrashReportHandler) {
        this.crashHandler = crashHandler
    }

    fun activityResumed(activity: Activity) {
        shakeComponents.setCurrentActivity(WeakReference(activity))
        // While the crash dialog shows, detection stays off until resumeInvocation.
        if (crashHandler?.isShowingDialog() == true) {
            shakeComponents.pause()
            return
        }
        shakeComponents.resume()

        if (invocationData.isShowMessage && ActivityUtils.isRegularActivity(activity)) {
            invocationData.isShowMessage = false
            showReportSentMessage(activity)
        }
    }

    /**
     * The bubble belongs to the paused activity's window, so it is removed with it.
     */
    fun activityPaused(activity: Activity) {
        shakeComponents.stop()
    }

    /**
     * A closed Shake screen ends the invocation: its data is dropped and the dismiss listener is
     * told.
     */
    fun activityDestroyed(activity: Activity) {
        if (ActivityUtils.isShakeActivity(activity) && activity.isFinishing) {
            invocationData.setVideo(null)
            invocationData.setScreenshot(null)
            invocationData.setReport(null)
            SessionState.getGlobalReportConfiguration().shakeDismissListener?.onShakeDismiss()
        }
    }

    fun resumeInvocation(activity: Activity) {
        shakeComponents.setCurrentActivity(WeakReference(activity))
        shakeComponents.resume()
    }

    fun showReportSentMessage(activity: Activity) {
        Toast.makeText(activity, "Report sent", Toast.LENGTH_SHORT).show()
    }
}
