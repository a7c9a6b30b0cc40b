/*
 * Material card filled with the theme's secondary background colour. It is the counterpart of
 * ShakePrimaryCardView, which uses the main background colour.
 */
package com.syvinor.shake.internal.ui.base.view

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.card.MaterialCardView
import com.syvinor.shake.internal.ServiceLocator

class ShakeSecondaryCardView : MaterialCardView {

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
        // The colour is applied only during construction; a null theme loader keeps the XML or
        // default card colour.
        ServiceLocator.getThemeLoader()?.let {
            setCardBackgroundColor(it.secondaryBackgroundColor)
        }
    }
}
