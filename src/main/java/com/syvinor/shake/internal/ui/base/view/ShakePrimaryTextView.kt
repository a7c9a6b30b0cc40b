/*
 * Text view that sets its text and link colour to the theme's main text colour and its typeface to
 * the medium font, once, right after the superclass constructor.
 */
package com.syvinor.shake.internal.ui.base.view

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.textview.MaterialTextView
import com.syvinor.shake.internal.ServiceLocator

class ShakePrimaryTextView : MaterialTextView {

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
        // With no theme loader, the XML styling is left unchanged.
        ServiceLocator.getThemeLoader()?.let {
            setTextColor(it.textColor)
            setLinkTextColor(it.textColor)
            typeface = it.fontFamilyMedium
        }
    }
}
