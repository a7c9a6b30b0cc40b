package com.syvinor.shake.internal

/**
 * Component type 4, the attachments row. The callbacks are the add button, remove, and clicks on an
 * image, a video and any other file; FileListViewHolder hands them to FilesAdapter.
 */
internal class FilesItem(
    var items: List<IdAndIndex>,
    var onHeaderClick: (() -> Unit)? = null,
    var onItemClick: ((Int) -> Unit)? = null,
    var onItemSwipe: ((Int) -> Unit)? = null,
    var onItemLongClick: ((Int) -> Unit)? = null,
    var onItemDrag: ((Int) -> Unit)? = null,
    id: Int = -1,
    tag: String = ""
) : ComponentItem(id, 4, tag)
