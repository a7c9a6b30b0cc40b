package com.syvinor.shake.internal

import androidx.annotation.ColorRes

/**
 * Component type 18, a network request row: the url, its status code, a colour resource for both
 * texts and the status text size in sp.
 */
internal class StatusCodeItem(
    val title: String,
    val statusCode: String?,
    @ColorRes val count: Int,
    val ratio: Float,
    id: Int = -1,
    tag: String = "",
    val onPressed: () -> Unit
) : ComponentItem(id, 18, tag)
