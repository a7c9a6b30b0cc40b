package com.syvinor.shake.internal

import android.app.Activity
import android.app.Application
import com.syvinor.shake.internal.helpers.BaseActivityCallbacks

/**
 * Forwards destroy, pause and resume events from every activity in the application.
 */
internal class InvocationActivityCallbacks(
    private val application: Application,
    private val invocationLifecycleObserver: InvocationLifecycleObserver
) : BaseActivityCallbacks() {

    /**
     * Calling this more than once registers the same callbacks again, so each event would be
     * forwarded twice.
     */
    fun register() {
        application.registerActivityLifecycleCallbacks(this)
    }

    /**
     * The observer is told before the base class handles destruction, while pause and resume
     * notify it after.
     */
    override fun onActivityDestroyed(activity: Activity) {
        invocationLifecycleObserver.activityDestroyed(activity)
        super.onActivityDestroyed(activity)
    }

    override fun onActivityPaused(activity: Activity) {
        super.onActivityPaused(activity)
        invocationLifecycleObserver.activityPaused(activity)
    }

    override fun onActivityResumed(activity: Activity) {
        super.onActivityResumed(activity)
        invocationLifecycleObserver.activityResumed(activity)
    }
}
