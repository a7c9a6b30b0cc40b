/*
 * Image button tinted with the theme's main text colour, the same colour ShakeToolbarView gives
 * its navigation, overflow and menu icons.
 */
package com.syvinor.shake.internal.ui.base.view

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageButton
import com.syvinor.shake.internal.ServiceLocator

class ShakeToolbarButtonView : AppCompatImageButton {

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
            // The tint is applied once from each constructor; a null theme loader leaves any XML
            // tint.
            imageTintList = ColorStateList.valueOf(it.textColor)
        }
    }
}
