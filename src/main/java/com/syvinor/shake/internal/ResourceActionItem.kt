package com.syvinor.shake.internal

/**
 * Registered under the type number 3 passed to VersionTag; the two ids are string resources.
 */
internal class ResourceActionItem(
    val titleResId: Int,
    val messageResId: Int,
    val onPressed: () -> Unit,
    id: Int = -1,
    tag: String = ""
) : VersionTag(id, 3, tag)
