package com.syvinor.shake.internal.utils

import android.app.Activity
import android.os.Build
import android.view.View
import androidx.core.graphics.ColorUtils
import com.syvinor.shake.internal.ServiceLocator

internal object NavigationHelper {

    /**
     * Gives the system bars of a Shake screen the theme background, with dark status bar icons on
     * a light background (Android 6 and later).
     */
    fun applyTo(activity: Activity) {
        val color = ServiceLocator.getThemeLoader()?.backgroundColor ?: return
        activity.window.statusBarColor = color
        activity.window.navigationBarColor = color
        if (Build.VERSION.SDK_INT >= 23 && ColorUtils.calculateLuminance(color) > 0.5) {
            val decorView = activity.window.decorView
            decorView.systemUiVisibility = decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
    }
}
