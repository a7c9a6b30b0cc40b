/*
 * Holds an Activity through a weak reference and hands it back only while it is still alive, so
 * callers can check liveness before use without keeping the Activity from being garbage collected.
 */
package com.syvinor.shake.internal;

import android.app.Activity;

import java.lang.ref.WeakReference;

public class ActivityReference {

    /**
     * Null until setActivity runs; getActivity treats that the same as a cleared or dead
     * reference.
     */
    private WeakReference<Activity> activityRef = null;

    // Activity is only valid when not finishing or destroyed
    private boolean isActive(Activity activity) {
        if (activity == null) {
            return false;
        }

        if (activity.isFinishing()) {
            return false;
        }

        if (activity.isDestroyed()) {
            return false;
        }

        return true;
    }

    public Activity getActivity() {
        if (activityRef == null) {
            return null;
        }

        Activity activity = activityRef.get();

        if (isActive(activity)) {
            return activity;
        } else {
            return null;
        }
    }

    public void setActivity(Activity activity) {
        activityRef = new WeakReference<>(activity);
    }

}
