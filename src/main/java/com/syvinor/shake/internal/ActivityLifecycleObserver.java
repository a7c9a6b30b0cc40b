/*
 * Listens for activity lifecycle events on the application and passes each activity start to the
 * tracker. register must be called before any events arrive; until then this object receives
 * nothing.
 */
package com.syvinor.shake.internal;

import android.app.Activity;
import android.app.Application;

import com.syvinor.shake.internal.helpers.BaseActivityCallbacks;

public class ActivityLifecycleObserver extends BaseActivityCallbacks {

    private final Application application;
    private final ActivityTracker tracker;

    public ActivityLifecycleObserver(Application application, ActivityTracker tracker) {
        this.application = application;
        this.tracker = tracker;
    }

    public void register() {
        application.registerActivityLifecycleCallbacks(this);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        super.onActivityStarted(activity);
        tracker.recordActivityStart(activity);
    }
}
