/*
 * Attaches one shared EdgePanDetector as the touch listener of the current activity's decor view,
 * or detaches it, through the controller that createController returns. setActivity must be called
 * first. Until then, or once the activity has been collected, enable and disable do nothing. All
 * controllers share the same detector, so a callback set through one applies to every controller.
 */
package com.syvinor.shake.internal;

import android.app.Activity;
import android.content.Context;

import java.lang.ref.WeakReference;

public class ActivityTouchHandler {
    private final EdgePanDetector touchDetector;
    private WeakReference<Activity> activityRef;

    public ActivityTouchHandler(Context appContext) {
        this.touchDetector = new EdgePanDetector(appContext);
    }

    public EdgePanController createController() {
        return new EdgePanController() {
            @Override
            public void disable() {
                if (activityRef != null) {
                    Activity activity = activityRef.get();
                    if (activity != null) {
                        activity.getWindow().getDecorView().setOnTouchListener(null);
                    }
                }
            }

            @Override
            public void setCallback(EdgePanDetector.EdgePanCallback callback) {
                touchDetector.setCallback(callback);
            }

            @Override
            public void enable() {
                if (activityRef != null) {
                    Activity activity = activityRef.get();
                    if (activity != null) {
                        activity.getWindow().getDecorView().setOnTouchListener(touchDetector);
                    }
                }
            }
        };
    }

    /**
     * Controllers read this field at each enable or disable call, so controllers made earlier act
     * on the newly set activity.
     */
    public void setActivity(WeakReference<Activity> activityRef) {
        this.activityRef = activityRef;
    }
}
