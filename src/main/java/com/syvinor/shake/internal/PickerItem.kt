/*
 * Holds one picker entry, whose icon and text can each be a resource id or a ready value; every
 * field has a default, so callers set only what they use.
 */
package com.syvinor.shake.internal

import android.graphics.drawable.Drawable
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

internal data class PickerItem(
    val id: Int = 0,
    @DrawableRes val icon: Int? = null,
    val iconValue: Drawable? = null,
    val key: String? = null,
    @StringRes val text: Int? = null,
    val textValue: String? = null,
    val tag: String? = null,
)
