/*
 * Gesture listener that calls onScrollTriggered on every scroll event and returns true to mark the
 * scroll as consumed.
 */
package com.syvinor.shake.internal;

import android.view.GestureDetector;
import android.view.MotionEvent;

public abstract class ScrollGestureListener extends GestureDetector.SimpleOnGestureListener {
    public abstract void onScrollTriggered();

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        onScrollTriggered();
        return true;
    }
}
