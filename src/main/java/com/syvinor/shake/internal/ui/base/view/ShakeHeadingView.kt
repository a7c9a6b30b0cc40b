/*
 * Heading text view that uses the theme's main text colour and the bold font. Both are set once
 * per constructor call, after the superclass has read the XML attributes.
 */
package com.syvinor.shake.internal.ui.base.view

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.textview.MaterialTextView
import com.syvinor.shake.internal.ServiceLocator

class ShakeHeadingView : MaterialTextView {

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
        // All of this is skipped when no theme loader exists.
        ServiceLocator.getThemeLoader()?.let {
            setTextColor(it.textColor)
            typeface = it.fontFamilyBold
        }
    }
}
