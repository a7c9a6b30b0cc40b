package com.syvinor.shake.internal

/**
 * Fixed type value 23 tags this item as a button; id defaults to -1.
 */
internal class ButtonItem(
    var title: String,
    id: Int = -1,
    tag: String = "",
    val onPressed: () -> Unit
) : VersionTag(id, 23, tag)
