/*
 * Shows a component's files as a horizontal list inside one row: bind passes the component's
 * callbacks to the files adapter and submits its items. The component must be set before bind or
 * setFiles is called, since both read it.
 */
package com.syvinor.shake.internal

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.syvinor.shake.R
import com.syvinor.shake.internal.helpers.SpeedyLinearLayoutManager

internal class FileListViewHolder(itemView: View) : ComponentViewHolder(itemView) {

    private val recyclerView: RecyclerView = itemView.findViewById(R.id.shake_sdk_recycler_files)
    private val layoutManager = SpeedyLinearLayoutManager(itemView.context, RecyclerView.HORIZONTAL, false)
    private val adapter = FilesAdapter()

    lateinit var component: FilesItem

    init {
        recyclerView.layoutManager = layoutManager
        // With nested scrolling off, this inner list does not pass its scrolling on to an
        // enclosing scrolling parent.
        recyclerView.isNestedScrollingEnabled = false
        recyclerView.adapter = adapter
    }

    /**
     * Each adapter callback is taken from a differently named component callback; keep this
     * mapping in step with whoever sets the FilesItem callbacks.
     */
    override fun bind() {
        adapter.setOnAddClick(component.onHeaderClick)
        adapter.setOnRemoveClick(component.onItemClick)
        adapter.setOnImageClick(component.onItemSwipe)
        adapter.setOnVideoClick(component.onItemLongClick)
        adapter.setOnOtherClick(component.onItemDrag)

        setFiles(component.items)
    }

    fun setFiles(fileItems: List<IdAndIndex>) {
        component.items = fileItems

        // This is read before submitList, so it compares against the old count: going from 2 to 3
        // files scrolls, while shrinking or keeping the same size does not.
        val shouldScroll = adapter.itemCount < fileItems.size
        adapter.submitList(fileItems)
        if (shouldScroll) {
            recyclerView.smoothScrollToPosition(adapter.itemCount)
        }
    }
}
