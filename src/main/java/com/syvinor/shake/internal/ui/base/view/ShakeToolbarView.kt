/*
 * Material toolbar that tints its navigation icon, its overflow icon and each menu item icon with
 * the theme's main text colour. The tinting runs after construction and again after each
 * inflateMenu call; otherwise items inflated later would keep their drawables' own colours.
 */
package com.syvinor.shake.internal.ui.base.view

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import com.google.android.material.appbar.MaterialToolbar
import com.syvinor.shake.internal.ServiceLocator

class ShakeToolbarView : MaterialToolbar {

    constructor(context: Context) : super(context) {
        applyTheme()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        applyTheme()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        applyTheme()
    }

    override fun inflateMenu(menuRes: Int) {
        super.inflateMenu(menuRes)
        // Running this after super.inflateMenu means the new items already exist in menu when the
        // loop runs; items tinted earlier are tinted again with the same colour.
        applyTheme()
    }

    private fun applyTheme() {
        ServiceLocator.getThemeLoader()?.let {
            val textColor = it.textColor
            navigationIcon?.setTint(textColor)
            overflowIcon?.let { icon ->
                icon.setTintList(ColorStateList.valueOf(textColor))
            }
            // An empty menu skips the loop, and the null check passes over items that have no
            // icon.
            for (i in 0 until menu.size()) {
                val icon = menu.getItem(i).icon
                icon?.let {
                    androidx.core.graphics.drawable.DrawableCompat.setTint(it, textColor)
                }
            }
        }
    }
}
