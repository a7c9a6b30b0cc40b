/*
 * Image view tinted directly with the theme's secondary text colour, whereas ShakeIconView first
 * passes the same colour through ColorUtils.withAlpha.
 */
package com.syvinor.shake.internal.ui.base.view

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.syvinor.shake.internal.ServiceLocator

class ShakeSecondaryIconView : AppCompatImageView {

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
            // The tint is set once per constructor; with no theme loader, any XML tint stays.
            imageTintList = ColorStateList.valueOf(it.secondaryTextColor)
        }
    }
}
