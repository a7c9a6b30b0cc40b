/*
 * Material card whose background is set to the theme's main background colour once each
 * constructor has run.
 */
package com.syvinor.shake.internal.ui.base.view

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.card.MaterialCardView
import com.syvinor.shake.internal.ServiceLocator

class ShakePrimaryCardView : MaterialCardView {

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
        // When the theme loader is null, the card keeps the background from XML or the Material
        // default.
        ServiceLocator.getThemeLoader()?.let {
            setCardBackgroundColor(it.backgroundColor)
        }
    }
}
