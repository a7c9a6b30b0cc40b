/*
 * Smooth scroller with a fixed scroll speed relative to screen density.
 */
package com.syvinor.shake.internal.helpers

import android.content.Context
import android.util.DisplayMetrics
import androidx.recyclerview.widget.LinearSmoothScroller

class SpeedScroller(context: Context?) : LinearSmoothScroller(context) {

    // Milliseconds per inch; bigger means slower scrolling
    protected override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
        // At 300 dpi this gives 0.5 milliseconds per pixel.
        return 150f / displayMetrics.densityDpi
    }
}
