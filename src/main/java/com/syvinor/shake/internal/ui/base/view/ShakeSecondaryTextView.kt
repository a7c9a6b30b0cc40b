/*
 * Text view that uses the theme's secondary text colour for both text and links, with the medium
 * font. These are applied as each constructor finishes, so they override the XML values.
 */
package com.syvinor.shake.internal.ui.base.view

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.textview.MaterialTextView
import com.syvinor.shake.internal.ServiceLocator

class ShakeSecondaryTextView : MaterialTextView {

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
        // A null theme loader leaves the view as the XML defined it.
        ServiceLocator.getThemeLoader()?.let {
            setTextColor(it.secondaryTextColor)
            setLinkTextColor(it.secondaryTextColor)
            typeface = it.fontFamilyMedium
        }
    }
}
