package com.syvinor.shake.internal

/**
 * Registered under the type number 3 passed to ComponentItem; the two ids are string resources.
 */
internal class ResourceActionItem(
    val titleResId: Int,
    val messageResId: Int,
    val onPressed: () -> Unit,
    id: Int = -1,
    tag: String = ""
) : ComponentItem(id, 3, tag)
