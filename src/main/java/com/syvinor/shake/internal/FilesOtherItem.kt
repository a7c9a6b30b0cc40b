/*
 * List item wrapping one attachment; equality and hash use only the attachment, ignoring id and
 * index.
 */
package com.syvinor.shake.internal

import com.syvinor.shake.internal.domain.models.Attachment

internal class FilesOtherItem(id: String, val attachment: Attachment, index: Int = 3) :
    IdAndIndex(id, index) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Exact class match, so subclass instances never compare equal.
        if (other?.javaClass != FilesOtherItem::class.java) return false
        val otherFileItem = other as FilesOtherItem
        return attachment == otherFileItem.attachment
    }

    override fun hashCode(): Int {
        return attachment.hashCode()
    }
}
