/*
 * Click listener that ignores clicks arriving within the debounce window of the last accepted
 * click.
 */
package com.syvinor.shake.internal.helpers

import android.os.SystemClock
import android.view.View

internal class SafeClickListener(
    private var debounceMillis: Int = 1000,
    private val clickAction: (View) -> Unit
) : View.OnClickListener {

    private var lastClickTime = 0L

    override fun onClick(v: View) {
        if (SystemClock.elapsedRealtime() - lastClickTime < debounceMillis) {
            return
        }
        // Only accepted clicks restart the window.
        lastClickTime = SystemClock.elapsedRealtime()
        clickAction(v)
    }
}
