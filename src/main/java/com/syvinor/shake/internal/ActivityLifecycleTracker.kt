/*
 * Keeps the shared activity holder pointing at the foreground activity: once register adds this
 * tracker to the application's lifecycle callbacks, each resume stores the activity and each pause
 * clears it.
 */
package com.syvinor.shake.internal

import android.app.Activity
import android.app.Application
import com.syvinor.shake.internal.helpers.BaseActivityCallbacks
import java.lang.ref.WeakReference

internal class ActivityLifecycleTracker(
    private val application: Application,
    private val activityHolder: ActivityHolder,
) : BaseActivityCallbacks() {

    // Registering activity callbacks
    fun register() {
        application.registerActivityLifecycleCallbacks(this)
    }

    // Activity Handling
    override fun onActivityPaused(activity: Activity) {
        super.onActivityPaused(activity)
        activityHolder.setActivityRef(null)
    }

    override fun onActivityResumed(activity: Activity) {
        super.onActivityResumed(activity)
        // A weak reference lets the activity be garbage collected while the holder still points at
        // it.
        activityHolder.setActivityRef(WeakReference(activity))
    }

}
