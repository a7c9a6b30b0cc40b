/*
 * Tells RecyclerView's DiffUtil how file list entries change. Identity comes from the id alone.
 * For image, video or other entries of the same kind, the attachment decides both whether the
 * contents changed and what payload is sent.
 */
package com.syvinor.shake.internal

import androidx.recyclerview.widget.DiffUtil

internal class FileItemDiffCallback : DiffUtil.ItemCallback<IdAndIndex>() {
    override fun areItemsTheSame(oldItem: IdAndIndex, newItem: IdAndIndex): Boolean {
        return oldItem.id == newItem.id
    }

    override fun areContentsTheSame(oldItem: IdAndIndex, newItem: IdAndIndex): Boolean {
        return when {
            oldItem is FilesImageItem && newItem is FilesImageItem -> {
                oldItem.attachment == newItem.attachment
            }

            oldItem is FilesVideoItem && newItem is FilesVideoItem -> {
                oldItem.attachment == newItem.attachment
            }

            oldItem is FilesOtherItem && newItem is FilesOtherItem -> {
                oldItem.attachment == newItem.attachment
            }

            else -> {
                // Entries with the same id but different or unlisted kinds count as unchanged, so
                // they are not rebound.
                return true
            }
        }
    }

    override fun getChangePayload(oldItem: IdAndIndex, newItem: IdAndIndex): Any? {
        return when {
            oldItem is FilesImageItem && newItem is FilesImageItem -> {
                // The new attachment is handed to the adapter's bind for this position as the
                // payload.
                newItem.attachment
            }

            oldItem is FilesVideoItem && newItem is FilesVideoItem -> {
                newItem.attachment
            }

            oldItem is FilesOtherItem && newItem is FilesOtherItem -> {
                newItem.attachment
            }

            else -> {
                super.getChangePayload(oldItem, newItem)
            }
        }
    }

}
