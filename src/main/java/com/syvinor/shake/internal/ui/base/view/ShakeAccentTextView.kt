/*
 * Text view whose text and link colour come from the theme's accent text colour, with the medium
 * font as its typeface; all three are set once, when each constructor runs.
 */
package com.syvinor.shake.internal.ui.base.view

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.textview.MaterialTextView
import com.syvinor.shake.internal.ServiceLocator

class ShakeAccentTextView : MaterialTextView {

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
        // When there is no theme loader, all styling is skipped and the XML or default colours and
        // font stay in place.
        ServiceLocator.getThemeLoader()?.let {
            setTextColor(it.accentTextColor)
            setLinkTextColor(it.accentTextColor)
            typeface = it.fontFamilyMedium
        }
    }
}
