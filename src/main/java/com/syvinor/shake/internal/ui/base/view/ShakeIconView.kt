/*
 * Image view whose icon is tinted with the theme's secondary text colour after that colour is
 * passed through ColorUtils.withAlpha; the tint is set once, on construction.
 */
package com.syvinor.shake.internal.ui.base.view

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.syvinor.shake.internal.ServiceLocator
import com.syvinor.shake.internal.utils.ColorUtils

class ShakeIconView : AppCompatImageView {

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
            // A single ColorStateList.valueOf colour covers every view state, so pressed or
            // disabled icons get the same tint. With no theme loader, the drawable keeps its own
            // colours.
            imageTintList = ColorStateList.valueOf(ColorUtils.withAlpha(it.secondaryTextColor))
        }
    }
}
