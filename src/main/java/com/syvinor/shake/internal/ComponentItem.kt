package com.syvinor.shake.internal

/**
 * Open so subclasses can add fields to an item id, view type and tag triple.
 */
internal open class ComponentItem(
    val itemId: Int,
    val viewType: Int,
    val tag: String
)
