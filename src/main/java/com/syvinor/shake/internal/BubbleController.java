/*
 * Keeps the current activity behind a weak reference, along with the bubble view shown on it. It
 * hands out a callback object that creates, shows, hides, reconfigures and repositions that
 * bubble. Every callback made by createBubbleListener reads and writes the same two controller
 * fields, so setActivity decides which activity all of them act on. setActivity has to run before
 * canAttach, since without an activity nothing is attached. canAttach has to succeed before
 * setListener has a view to act on.
 */
package com.syvinor.shake.internal;

import android.app.Activity;

import com.syvinor.shake.internal.utils.SharedPrefs;
import com.syvinor.shake.internal.view.BubbleView;

import java.lang.ref.WeakReference;

public class BubbleController {

    private BubbleView bubbleView;
    /**
     * Held weakly so the controller does not keep an activity in memory; get can return null at
     * any point.
     */
    private WeakReference<Activity> activityRef;

    public BubbleController() {
    }

    public ShakeViewCallbacks createBubbleListener() {
        return new ShakeViewCallbacks() {

            @Override
            public boolean canAttach(boolean showReportButton, boolean showRecordingButton,
                                        boolean showScreenshotButton) {

                // A missing reference, or one whose activity has been collected, attaches nothing.
                if (activityRef == null || activityRef.get() == null || activityRef.get().isFinishing()) {
                    return false;
                }

                // Each successful check builds a new view and replaces the field, so later detach,
                // isAttached and update calls act only on this newest view.
                bubbleView = new BubbleView(activityRef.get(), showReportButton,
                        showRecordingButton, showScreenshotButton);
                bubbleView.show(activityRef.get());
                // The result is whether show actually attached the view, not merely that the view
                // was created.
                return bubbleView.isAttached();
            }

            @Override
            public void detach() {
                if (activityRef == null || bubbleView == null) {
                    return;
                }
                bubbleView.hide(activityRef.get());
            }

            @Override
            public boolean isAttached() {
                if (activityRef == null || bubbleView == null) {
                    return false;
                }
                return bubbleView.isAttached();
            }

            @Override
            public void drag(float xPercent, float yPercent) {
                if (activityRef == null) {
                    return;
                }
                // The position is stored under two shared-preference keys, so it outlasts this
                // controller and the activity.
                SharedPrefs.putFloat(activityRef.get(), "bubble_x_percent", xPercent);
                SharedPrefs.putFloat(activityRef.get(), "bubble_y_percent", yPercent);
            }

            @Override
            public void update(boolean showReportButton, boolean showRecordingButton,
                                     boolean showScreenshotButton) {
                // Assumes canAttach has already created the view. Called before that,
                // bubbleView is null.
                bubbleView.configureButtons(showReportButton, showRecordingButton, showScreenshotButton);
            }

            @Override
            public void setListener(BubbleView.BubbleListener listener) {
                // With no view created yet, the listener is dropped rather than kept for later, so
                // call this after canAttach.
                if (bubbleView == null) {
                    return;
                }
                bubbleView.setListener(listener);
            }


        };
    }

    public void setActivity(WeakReference<Activity> activityRef) {
        this.activityRef = activityRef;
    }
}
