package com.syvinor.shake.internal

/**
 * Holds a picker row's data: a key, a title as text or a resource, the items, a position and an
 * optional callback.
 */
internal class PickerComponent(
    val key: String = "",
    val title: String? = null,
    val titleRes: Int? = null,
    val items: List<PickerItem>,
    val position: Int,

    var callback: (() -> Unit)? = null,

    id: Int = -1,
    tag: String = ""
) : ComponentItem(id, 2, tag)
