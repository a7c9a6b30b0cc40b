package com.syvinor.shake.internal

import android.app.Activity
import android.app.Application
import com.syvinor.shake.internal.helpers.BaseActivityCallbacks
import com.syvinor.shake.internal.utils.ActivityUtils
import java.lang.ref.WeakReference

/**
 * Wraps the window callback of each tracked activity when it resumes, so that its touch
 * events are passed to the touch tracker.
 */
internal class TouchTrackingCallbacks(
    private val application: Application,
    private val touchTracker: TouchTracker
) : BaseActivityCallbacks() {

    /**
     * Call once; each call registers this object again for lifecycle events.
     */
    fun registerCallbacks() {
        application.registerActivityLifecycleCallbacks(this)
    }

    /**
     * Each tracked activity that resumes gets its current window callback wrapped. The wrapper
     * holds the activity only weakly so it does not keep it alive. Activities that shouldTrack
     * rejects keep their own callback.
     */
    override fun onActivityResumed(activity: Activity) {
        super.onActivityResumed(activity)
        if (!ActivityUtils.isRegularActivity(activity)) return

        val current = activity.window.callback
        // avoid wrapping the same window twice (onResume can fire multiple times per activity)
        if (current is TouchTrackingWindowCallback) return

        activity.window.callback = TouchTrackingWindowCallback(
            delegate = current,
            activityRef = WeakReference(activity),
            touchTracker = touchTracker
        )
    }
}
