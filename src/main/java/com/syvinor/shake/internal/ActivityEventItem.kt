package com.syvinor.shake.internal

/**
 * Fixed type value 23 tags this item as an activity event row; id defaults to -1.
 */
internal class ActivityEventItem(
    var title: String,
    id: Int = -1,
    tag: String = "",
    val onPressed: () -> Unit
) : ComponentItem(id, 23, tag)
