package com.syvinor.shake.internal

import android.graphics.drawable.Drawable
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/**
 * Model class for panel button item.
 */
data class PanelItem(
    val icon: Drawable? = null,
    @DrawableRes val iconRes: Int? = null,
    val title: String? = null,
    @StringRes val titleRes: Int? = null,
    val subtitle: String? = null,
    @StringRes val subtitleRes: Int? = null,
    val prefix: String = "",
    val onPressed: (() -> Unit)? = null,
)
