/*
 * Shows attachment rows and an add button in a RecyclerView, choosing each row's layout from the
 * item's index. ListAdapter compares submitted lists with FileItemDiffCallback, and partial
 * updates arrive as payloads that rebind only the attachment. Click callbacks are held in fields
 * set through the setters. The image, video, other and remove callbacks are handed to view holders
 * when those are created, so they should be set before rows appear, while the add callback is read
 * again on every bind.
 */
package com.syvinor.shake.internal

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.syvinor.shake.R
import com.syvinor.shake.internal.domain.models.Attachment

internal class FilesAdapter : ListAdapter<IdAndIndex, RecyclerView.ViewHolder>(FileItemDiffCallback()) {
    private var onAddClick: (() -> Unit)? = null
    private var onRemoveClick: ((index: Int) -> Unit)? = null
    private var onImageClick: ((index: Int) -> Unit)? = null
    private var onVideoClick: ((index: Int) -> Unit)? = null
    private var onOtherClick: ((index: Int) -> Unit)? = null

    fun setOnAddClick(callback: (() -> Unit)?) {
        this.onAddClick = callback
    }

    fun setOnRemoveClick(callback: ((index: Int) -> Unit)?) {
        this.onRemoveClick = callback
    }

    fun setOnImageClick(callback: ((index: Int) -> Unit)?) {
        this.onImageClick = callback
    }

    fun setOnVideoClick(callback: ((index: Int) -> Unit)?) {
        this.onVideoClick = callback
    }

    fun setOnOtherClick(callback: ((index: Int) -> Unit)?) {
        this.onOtherClick = callback
    }

    /**
     * The item's index is also its view type, so it must be 0 to 3 or onCreateViewHolder throws;
     * for example, index 2 picks the video layout and requires the item to be a FilesVideoItem
     * when bound.
     */
    override fun getItemViewType(position: Int): Int {
        return getItem(position).index
    }

    // View types: 0 add button, 1 image, 2 video, 3 other file
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            0 -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.shake_sdk_item_file_button, parent, false)
                AttachmentButtonViewHolder(view)
            }
            1 -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.shake_sdk_item_file_image, parent, false)
                // The callbacks are captured here, so setting them later does not reach holders
                // already created.
                ImageAttachmentViewHolder(view, onImageClick, onRemoveClick)
            }
            2 -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.shake_sdk_item_file_video, parent, false)
                VideoAttachmentViewHolder(view, onVideoClick, onRemoveClick)
            }
            3 -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.shake_sdk_item_file_other, parent, false)
                OtherAttachmentViewHolder(view, onOtherClick, onRemoveClick)
            }
            else -> throw RuntimeException("Cannot recognize item type.")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder.itemViewType) {
            1 -> {
                val holder = holder as ImageAttachmentViewHolder
                // The cast fails unless every item with index 1 is a FilesImageItem.
                val item = getItem(position) as FilesImageItem
                holder.bind(item.attachment)
            }
            2 -> {
                val holder = holder as VideoAttachmentViewHolder
                val item = getItem(position) as FilesVideoItem
                holder.bind(item.attachment)
            }
            3 -> {
                val holder = holder as OtherAttachmentViewHolder
                val item = getItem(position) as FilesOtherItem
                holder.bind(item.attachment)
            }
            0 -> {
                val holder = holder as AttachmentButtonViewHolder
                // This is applied again on each bind, so a new add callback takes effect the next
                // time this row is bound.
                holder.setOnAttachmentClick(onAddClick)
            }
            else -> {
            }
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: List<Any>
    ) {
        if (payloads.isEmpty()) {
            // No payload means a full bind, which RecyclerView routes to the two-argument
            // onBindViewHolder.
            super.onBindViewHolder(holder, position, payloads)
        } else {
            if (holder.itemViewType == 1) {
                // Only the first payload is used, and if it is not an Attachment the update is
                // dropped and the row keeps its old content; the add button (type 0) ignores
                // payload updates entirely.
                val attachment = payloads[0] as? Attachment ?: return
                val viewHolder = (holder as ImageAttachmentViewHolder)
                viewHolder.bind(attachment)
            }

            if (holder.itemViewType == 2) {
                val attachment = payloads[0] as? Attachment ?: return
                val viewHolder = (holder as VideoAttachmentViewHolder)
                viewHolder.bind(attachment)
            }

            if (holder.itemViewType == 3) {
                val attachment = payloads[0] as? Attachment ?: return
                val viewHolder = (holder as OtherAttachmentViewHolder)
                viewHolder.bind(attachment)
            }
        }
    }
}
