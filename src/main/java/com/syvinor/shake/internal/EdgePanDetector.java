/*
 * Every touch passed to onTouch goes into a GestureDetector. Its fling listener tests whether the
 * gesture was a long, fast horizontal swipe starting at the right edge, and if so calls the
 * callback. The screen width for the edge test comes from DeviceInfo as a string and is parsed on
 * each fling.
 */
package com.syvinor.shake.internal;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.syvinor.shake.internal.domain.models.deviceinfo.DeviceInfo;
import com.syvinor.shake.internal.utils.Logger;

/**
 * Edge pan detector detects pans if they start at the right edge of the screen and are horizontal.
 */
public class EdgePanDetector implements View.OnTouchListener {

    private final GestureDetector gestureDetector;

    private final DeviceInfo deviceInfo;

    public interface EdgePanCallback {
        void onRightEdgePan();
    }

    /**
     * May be null, in which case a passing fling is still reported as handled but nothing is
     * called.
     */
    private EdgePanCallback callback;

    public void setCallback(EdgePanCallback callback) {
        this.callback = callback;
    }

    public EdgePanDetector(Context context) {
        this.gestureDetector = new GestureDetector(context, new EdgeFlingListener());
        this.deviceInfo = new DeviceInfo(context);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Because onDown always returns true, the detector reports each down event as consumed to
        // the view.
        return gestureDetector.onTouchEvent(event);
    }

    // region private

    private final class EdgeFlingListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onDown(MotionEvent event) {
            // consume event or onFling wont be triggered
            return true;
        }

        @Override
        public boolean onFling(MotionEvent previousEvent, MotionEvent currentEvent, float velocityX, float velocityY) {
            // Both events are checked before use; if either is null the fling is logged and
            // rejected.
            if (previousEvent == null || currentEvent == null) {
                Logger.log("Right edge pan failed because one of motion events is null; " +
                        "e1 is null = " + (previousEvent == null) + ", " +
                        "e2 is null = " + (currentEvent == null));
                return false;
            }

            // detect if event originates from right edge and
            // check if swipe is horizontal - distanceX is greater than distanceY

            double distanceFromRightEdge = Double.parseDouble(deviceInfo.getScreenWidth()) - previousEvent.getRawX();

            float horizontalDistance = currentEvent.getX() - previousEvent.getX();
            float verticalDistance = currentEvent.getY() - previousEvent.getY();

            // Horizontal means |dx| > |dy| in view coordinates, so a tie such as dx = 300, dy =
            // 300 is not horizontal.
            boolean isHorizontalSwipe = Math.abs(horizontalDistance) > Math.abs(verticalDistance);
            // Absolute values are compared, so direction does not matter. For example, a leftward
            // drag of dx = -600 at velocityX = -800 clears both the 500 distance and the 100
            // velocity limits.
            boolean isSwipeDistanceSufficient = Math.abs(horizontalDistance) > 500;
            boolean isSwipeVelocitySufficient = Math.abs(velocityX) > 100;
            // Uses the raw screen X of the down event: a width of 1080 and a down at 1050 give 30,
            // which passes; a down at 1000 gives 80, which fails. Double.parseDouble throws on a
            // non-numeric width.
            boolean isNearRightEdge = distanceFromRightEdge <= 40;

            // All four tests must hold; returning true marks the fling as handled.
            boolean passed = isHorizontalSwipe && isSwipeDistanceSufficient && isSwipeVelocitySufficient && isNearRightEdge;
            if (passed) {
                if (callback != null) {
                    callback.onRightEdgePan();
                }
                return true;
            } else {
                return false;
            }
        }
    }

    // endregion
}
