/*
 * Material button that takes its fill, corner radius, text colour and bold font from the theme
 * loader. These are set right after the superclass constructor has read any XML attributes, so the
 * theme values win over them.
 */
package com.syvinor.shake.internal.ui.base.view

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.button.MaterialButton
import com.syvinor.shake.internal.ServiceLocator

class ShakeButtonView : MaterialButton {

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
            setBackgroundColor(it.accentColor)
            // If the theme value has a fraction, toInt drops it, so 12.9 becomes 12.
            cornerRadius = it.borderRadius.toInt()
            setTextColor(it.accentTextColor)
            typeface = it.fontFamilyBold
        }
    }
}
