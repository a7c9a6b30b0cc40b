/*
 * Image view tinted with the theme's main text colour, unlike ShakeIconView and
 * ShakeSecondaryIconView, which both use the secondary text colour.
 */
package com.syvinor.shake.internal.ui.base.view

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.syvinor.shake.internal.ServiceLocator

class ShakePrimaryIconView : AppCompatImageView {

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
        // The tint is a single-colour list, so it applies in every state, and it is set only on
        // construction. A null theme loader leaves any XML tint in place.
        ServiceLocator.getThemeLoader()?.let {
            imageTintList = ColorStateList.valueOf(it.textColor)
        }
    }
}
