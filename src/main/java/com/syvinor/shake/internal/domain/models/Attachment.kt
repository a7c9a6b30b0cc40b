package com.syvinor.shake.internal.domain.models

import com.syvinor.shake.internal.view.CanvasElement
import java.util.UUID

/**
 * A file attached to a new ticket. Images are edited on a copy, editingFile; other files use the
 * original path for both.
 */
data class Attachment(
    val originalFile: String,
    val editingFile: String,
    val fileName: String,
    val fileExt: String,
    val mimeType: String
) {
    /**
     * Not part of equals or copy(): equal attachments can have different ids, and copy() gets a
     * new one.
     */
    val id: String = UUID.randomUUID().toString()

    // Annotations drawn in the editor, kept so they can be edited again
    var drawings: ArrayList<CanvasElement> = ArrayList()
    var blurs: ArrayList<CanvasElement> = ArrayList()

    /**
     * Any MIME type containing "image" counts as an image.
     */
    val isImage: Boolean
        get() = mimeType.contains("image")

    val isVideo: Boolean
        get() = mimeType.contains("video")
}
