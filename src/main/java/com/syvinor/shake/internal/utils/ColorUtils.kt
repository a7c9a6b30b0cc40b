package com.syvinor.shake.internal.utils

import androidx.core.graphics.ColorUtils as AndroidColorUtils

internal object ColorUtils {

    /**
     * The same colour at 50% opacity, e.g. for placeholders, dividers and switch tracks.
     */
    @JvmStatic
    fun withAlpha(color: Int): Int = AndroidColorUtils.setAlphaComponent(color, 0x80)
}
