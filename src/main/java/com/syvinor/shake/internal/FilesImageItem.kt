package com.syvinor.shake.internal

import com.syvinor.shake.internal.domain.models.Attachment

internal class FilesImageItem(
    id: String,
    val attachment: Attachment,
    index: Int = 1
) : IdAndIndex(id, index) {

    /**
     * Equality and hash depend only on the attachment, as for the video and other file items.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != FilesImageItem::class.java) return false
        return attachment == (other as FilesImageItem).attachment
    }

    override fun hashCode(): Int {
        return attachment.hashCode()
    }
}
