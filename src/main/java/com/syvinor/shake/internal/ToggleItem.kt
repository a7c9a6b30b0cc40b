/*
 * Pairs a toggle's id and title string resource with the state it starts in.
 */
package com.syvinor.shake.internal

import androidx.annotation.StringRes

internal data class ToggleItem(
    val id: Int,
    @StringRes val titleResId: Int,
    val initialState: Boolean
)
