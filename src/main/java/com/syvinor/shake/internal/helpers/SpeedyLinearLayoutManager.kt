/*
 * Linear layout manager whose smooth scrolls use the speed scroller and start after a delay.
 */
package com.syvinor.shake.internal.helpers

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

internal class SpeedyLinearLayoutManager(
    context: Context?,
    orientation: Int,
    reverseLayout: Boolean
) : LinearLayoutManager(context, orientation, reverseLayout) {

    override fun smoothScrollToPosition(
        recyclerView: RecyclerView,
        state: RecyclerView.State,
        position: Int
    ) {
        val linearSmoothScroller: LinearSmoothScroller =
            SpeedScroller(recyclerView.context)
        linearSmoothScroller.targetPosition = position
        // The scroll is posted to run 500 milliseconds later, so this call returns at once with
        // the target position already fixed.
        recyclerView.postDelayed({
            startSmoothScroll(linearSmoothScroller)
        }, 500)
    }
}
