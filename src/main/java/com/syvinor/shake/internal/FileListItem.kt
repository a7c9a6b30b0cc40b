package com.syvinor.shake.internal

internal class FileListItem(
    val title: String? = null,
    val description: String? = null,
    val iconRes: Int? = null,
    val items: List<PickerItem>,
    val position: Int,

    var callback: (() -> Unit)? = null,

    id: Int = -1,
    tag: String = ""
) : VersionTag(id, 2, tag)
