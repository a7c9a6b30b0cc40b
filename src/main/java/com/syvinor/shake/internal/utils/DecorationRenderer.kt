package com.syvinor.shake.internal.utils

import android.graphics.Canvas
import android.view.View

/**
 * Draws the window's status bar background, navigation bar background and content over a
 * screenshot, each at its place in the window.
 */
internal object DecorationRenderer {

    @JvmStatic
    fun drawStatusBar(view: View?, canvas: Canvas) = draw(view, canvas)

    @JvmStatic
    fun drawNavigationBar(view: View?, canvas: Canvas) = draw(view, canvas)

    @JvmStatic
    fun drawContent(view: View?, canvas: Canvas) = draw(view, canvas)

    private fun draw(view: View?, canvas: Canvas) {
        // Null, hidden or zero-sized views draw nothing, and the canvas is left untouched.
        if (view == null || view.visibility != View.VISIBLE || view.width == 0 || view.height == 0) return
        val location = IntArray(2)
        val rootLocation = IntArray(2)
        view.getLocationInWindow(location)
        view.rootView.getLocationInWindow(rootLocation)
        canvas.save()
        // The offset is taken from the root view, not the window, so the view lands where it sits
        // in the screenshot. restore() undoes the offset before the next call.
        canvas.translate((location[0] - rootLocation[0]).toFloat(), (location[1] - rootLocation[1]).toFloat())
        view.draw(canvas)
        canvas.restore()
    }
}
