/*
 * Switch whose thumb and track are tinted from the theme's accent colour. The thumb gets the
 * colour as it is, and the track gets the result of ColorUtils.withAlpha applied to it.
 */
package com.syvinor.shake.internal.ui.base.view

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import androidx.appcompat.widget.SwitchCompat
import com.syvinor.shake.internal.ServiceLocator
import com.syvinor.shake.internal.utils.ColorUtils

class ShakeSwitchView : SwitchCompat {

    constructor(context: Context) : super(context) {
        applyTheme()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        applyTheme()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        applyTheme()
    }

    private fun applyTheme() {
        ServiceLocator.getThemeLoader()?.let {
            val accentColor = it.accentColor
            // Both tints are single-colour lists, so they do not change between checked and
            // unchecked states. A null theme loader leaves the default switch colours.
            val accentColorTrackAlpha50 = ColorUtils.withAlpha(accentColor)
            thumbTintList = ColorStateList.valueOf(accentColor)
            trackTintList = ColorStateList.valueOf(accentColorTrackAlpha50)
        }
    }
}
