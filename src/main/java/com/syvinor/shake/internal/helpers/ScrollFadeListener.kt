/*
 * Fades a title view in once a RecyclerView scrolls past a threshold, and out when it returns
 * above it. The title starts invisible. Two flags ensure that each fade starts only when the
 * threshold is crossed, not on every scroll event.
 */
package com.syvinor.shake.internal.helpers

import android.animation.ValueAnimator
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

class ScrollFadeListener(private val titleView: TextView?, private val scrollThreshold: Int = 130) : RecyclerView.OnScrollListener() {

    private var isShown = false
    private var isHidden = true

    init {
        titleView?.alpha = 0f
    }

    private fun fadeIn() {
        val fadeInAnimator = ValueAnimator.ofFloat(0f, 1f)
        fadeInAnimator.duration = 250
        fadeInAnimator.addUpdateListener {
            titleView?.alpha = it.animatedValue as Float
        }
        fadeInAnimator.start()
    }

    private fun fadeOut() {
        val fadeOutAnimator = ValueAnimator.ofFloat(1f, 0f)
        fadeOutAnimator.duration = 250
        fadeOutAnimator.addUpdateListener {
            titleView?.alpha = it.animatedValue as Float
        }
        fadeOutAnimator.start()
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        // With the default threshold of 130, an offset of 200 gives 70, which fades in; an offset
        // of 130 gives 0, which fades out.
        val scrollOffset = recyclerView.computeVerticalScrollOffset() - scrollThreshold

        if (scrollOffset > 0 && !isShown) {
                isShown = true
                isHidden = false
                fadeIn()
        }

        if (scrollOffset <= 0 && !isHidden) {
                isShown = false
                isHidden = true
                fadeOut()
        }
    }
}
