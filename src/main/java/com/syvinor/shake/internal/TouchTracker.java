/*
 * Turns a touch on an activity into a recorded tap on the view under it. track finds that view by
 * walking every shown descendant of the decor view. It skips the touch when no view is hit or the
 * privacy filter rejects the view. Otherwise it builds a TouchEvent, redacts it when that setting
 * is on, and keeps it as lastTouchEvent. When history is enabled it also queues the same object
 * for storage on a background thread. flush copies lastTouchEvent into crashTouchEvent; reset
 * clears only the former, clear both.
 */
package com.syvinor.shake.internal;

import android.app.Activity;
import android.graphics.Rect;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;

import com.syvinor.shake.internal.domain.models.TouchEvent;
import com.syvinor.shake.internal.utils.TimeUtils;
import com.syvinor.shake.internal.view.DensityUtils;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Records which view the user touched. Touches on private views are not recorded; the last touch
 * is also kept in memory, and copied aside by flush() when the app crashes.
 */
public class TouchTracker {

    private final ShakeDao shakeDao;
    private final FeatureFlagProvider settings;
    private final PrivacyFilter privacyFilter;
    /**
     * One worker thread, so stored touches are inserted one at a time, in the order track queued
     * them, off the caller's thread.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * Volatile so a thread other than the one calling track, such as one calling flush, sees the
     * latest event.
     */
    private volatile TouchEvent lastTouchEvent;
    private volatile TouchEvent crashTouchEvent;

    public TouchTracker(ShakeDao shakeDao, FeatureFlagProvider settings, PrivacyFilter privacyFilter) {
        this.shakeDao = shakeDao;
        this.settings = settings;
        this.privacyFilter = privacyFilter;
    }

    /**
     * The topmost shown view under the touch point, in the decor view's pre-order.
     */
    private View findTouchedView(MotionEvent event, Activity activity) {
        // Each hit overwrites the previous one, so the result is the last matching view in
        // iteration order; null when nothing contains the point.
        View touched = null;
        Rect rect = new Rect();
        for (View view : DensityUtils.getAllDescendants(activity.getWindow().getDecorView())) {
            // Raw coordinates are truncated to int before the containment test, so a touch at rawX
            // 120.7 is tested as 120.
            if (view.isShown() && view.getGlobalVisibleRect(rect)
                    && rect.contains((int) event.getRawX(), (int) event.getRawY())) {
                touched = view;
            }
        }
        return touched;
    }

    public void track(MotionEvent event, Activity activity) {
        View view = findTouchedView(event, activity);
        if (view == null || privacyFilter.isPrivateView(view)) {
            return;
        }

        Pair<TouchEvent.PropertyType, String> info = DensityUtils.getTouchedElementInfo(view);
        final TouchEvent touchEvent = new TouchEvent();
        touchEvent.setClassName(view.getClass().getSimpleName());
        touchEvent.setPropertyType(info.first);
        touchEvent.setProperty(info.second);
        touchEvent.setTouchType("tap");
        touchEvent.setTimestamp(TimeUtils.currentTimestamp());

        // Redaction happens before the event is kept or queued, so both the in-memory and stored
        // copies are redacted.
        if (settings.isSensitiveDataRedactionEnabled()) {
            ServiceLocator.getDataRedactor().redactTouchEvent(touchEvent);
        }
        lastTouchEvent = touchEvent;

        if (settings.isActivityHistoryEnabled()) {
            // The queued task captures the same object held in lastTouchEvent, not a copy.
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    shakeDao.insertTouchEvent(touchEvent);
                }
            });
        }
    }

    public List<TouchEvent> getTouchEvents() {
        // Reads on the caller's thread, so events still waiting in the executor's queue are not
        // included.
        return shakeDao.getTouchEvents();
    }

    public TouchEvent lastTouchEvent() {
        return lastTouchEvent;
    }

    public TouchEvent crashTouchEvent() {
        return crashTouchEvent;
    }

    /**
     * Keeps the last touch as the one that led to the crash being reported.
     */
    public void flush() {
        // Copies only the reference; later calls to track replace lastTouchEvent but leave this
        // crash event as it was.
        crashTouchEvent = lastTouchEvent;
    }

    public void reset() {
        // crashTouchEvent is kept, unlike in clear.
        lastTouchEvent = null;
    }

    public void clear() {
        lastTouchEvent = null;
        crashTouchEvent = null;
    }
}
