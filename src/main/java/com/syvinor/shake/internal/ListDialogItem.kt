/*
 * Holds one list dialog row: an id, label text and optional icon.
 */
package com.syvinor.shake.internal

import android.graphics.drawable.Drawable

internal data class ListDialogItem(
    val id: Int,
    val text: String,
    val icon: Drawable?
)
