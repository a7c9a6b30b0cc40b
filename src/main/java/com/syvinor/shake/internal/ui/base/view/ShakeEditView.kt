/*
 * Edit text that, when constructed, sets the typed text to the theme's text colour, the hint to
 * its secondary text colour and the typeface to the medium font.
 */
package com.syvinor.shake.internal.ui.base.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText
import com.syvinor.shake.internal.ServiceLocator

class ShakeEditView : AppCompatEditText {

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
        // Without a theme loader, the field keeps its XML styling.
        ServiceLocator.getThemeLoader()?.let {
            setTextColor(it.textColor)
            setHintTextColor(it.secondaryTextColor)
            typeface = it.fontFamilyMedium
        }
    }
}
