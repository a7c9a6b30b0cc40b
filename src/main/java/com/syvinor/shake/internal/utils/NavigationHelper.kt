package com.syvinor.shake.internal.utils

import android.app.Activity
import androidx.core.graphics.ColorUtils
import androidx.core.view.WindowCompat
import com.syvinor.shake.internal.ServiceLocator

internal object NavigationHelper {

    /**
     * Gives the system bars of a Shake screen the theme background, with dark status bar icons on
     * a light background (Android 6 and later).
     */
    fun applyTo(activity: Activity) {
        // Without a theme loader, the bar colors stay as the activity theme set them.
        val color = ServiceLocator.getThemeLoader()?.backgroundColor ?: return
        activity.window.statusBarColor = color
        activity.window.navigationBarColor = color
        // Luminance above 0.5 counts as light. For example, white (1.0) gets dark icons.
        // Navigation bar icons are not changed.
        WindowCompat.getInsetsController(activity.window, activity.window.decorView)
            ?.isAppearanceLightStatusBars = ColorUtils.calculateLuminance(color) > 0.5
    }
}
