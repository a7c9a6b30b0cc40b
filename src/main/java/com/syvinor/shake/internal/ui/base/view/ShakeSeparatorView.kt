/*
 * Plain View whose whole background is filled with the theme's secondary text colour after it
 * passes through ColorUtils.withAlpha, the same colour ShakeIconView tints with.
 */
package com.syvinor.shake.internal.ui.base.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.syvinor.shake.internal.ServiceLocator
import com.syvinor.shake.internal.utils.ColorUtils

class ShakeSeparatorView : View {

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
            // The colour is set only at construction; without a theme loader, the view keeps its
            // XML background.
            setBackgroundColor(ColorUtils.withAlpha(it.secondaryTextColor))
        }
    }
}
