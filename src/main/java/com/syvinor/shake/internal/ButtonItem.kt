package com.syvinor.shake.internal

/**
 * Fixed type value 23 tags this item as a button; id defaults to -1.
 */
internal class ButtonItem(
    var title: String,
    val onPressed: () -> Unit,
    id: Int = -1,
    tag: String = ""
) : VersionTag(id, 23, tag)
