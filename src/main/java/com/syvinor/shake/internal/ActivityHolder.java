/*
 * Holds a weak reference to an Activity, so holding it does not keep the Activity from being
 * garbage collected. Both reads go through that reference: one returns the Activity's simple class
 * name, the other asks ActivityUtils whether it is a Shake activity.
 */
package com.syvinor.shake.internal;

import android.app.Activity;

import com.syvinor.shake.internal.utils.ActivityUtils;

import java.lang.ref.WeakReference;

public final class ActivityHolder {
    private WeakReference<Activity> activityRef;

    public final WeakReference<Activity> getActivityRef() {
        return this.activityRef;
    }

    public final void setActivityRef(WeakReference<Activity> activityRef) {
        this.activityRef = activityRef;
    }

    /**
     * Returns an empty string when no reference is set or the Activity has been collected;
     * otherwise returns the runtime class's simple name, e.g. "MainActivity".
     */
    public final String getActivityName() {
        String name = "";
        if (this.activityRef != null) {
            Activity activity = this.activityRef.get();
            if (activity != null) {
                name = activity.getClass().getSimpleName();
            }
        }

        return name;
    }

    public final boolean isShakeActivityShown() {
        WeakReference<Activity> ref = this.activityRef;
        // A null reference or a collected Activity passes null to ActivityUtils.isShakeActivity,
        // which decides the result for that case.
        return ActivityUtils.isShakeActivity(ref == null ? null : ref.get());
    }
}
