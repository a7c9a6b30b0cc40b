package com.syvinor.shake.internal.utils

internal object ColorUtils {

    /**
     * The same colour at 50% opacity, e.g. for placeholders, dividers and switch tracks.
     */
    @JvmStatic
    fun withAlpha(color: Int): Int = (color and 0x00FFFFFF) or 0x80000000.toInt()
}
