/*
 * Turns picked content URIs or existing file paths into Attachment records. createAttachment
 * copies the URI's content into filesProvider.attachmentsDir, re-saves images through ImageUtils,
 * then picks the image, video or plain-file builder by a substring test on the reported MIME type.
 * Each builder returns null when FileUtils rejects the path. Image attachments also get a copy in
 * drawingsDir that serves as their editing path, while other kinds use the original path for both.
 */
package com.syvinor.shake.internal

import android.app.Application
import android.net.Uri
import android.webkit.MimeTypeMap
import com.syvinor.shake.internal.domain.models.Attachment
import com.syvinor.shake.internal.utils.FileUtils
import com.syvinor.shake.internal.utils.ImageUtils
import java.io.File

internal class AttachmentCreator(
    private val application: Application,
    private val filesProvider: FileStorage
) {
    /**
     * Maps an extension such as "jpg" to a MIME type; an unknown or empty extension yields null,
     * which is stored as "".
     */
    private val mimeTypeMap = MimeTypeMap.getSingleton()

    /**
     * Exceptions from decoding or saving are swallowed, so a failed re-save never stops attachment
     * creation.
     */
    private fun compressImage(file: File) {
        try {
            val bitmap =
                ImageUtils.decodeSampledBitmap(file.absolutePath, 800, 600)
            ImageUtils.saveBitmap(bitmap, file, 100)
        } catch (e: Exception) {}
    }

    private fun copyUriToFile(uri: Uri): File {
        val fileName = baseFileName(FileUtils.getDisplayFileName(application, uri) ?: "")
        val file = File(filesProvider.attachmentsDir, fileName)
        FileUtils.copyUriToFile(application, uri, file)
        val mimeType = FileUtils.getMimeType(application, uri)
        // This is a substring test, so both "image/png" and "image/jpeg" trigger the re-save.
        if (mimeType != null && mimeType.contains("image")) {
            compressImage(file)
        }
        return file
    }

    /**
     * Keeps only the last path segment, so "a/b/c.png" gives "c.png" and the copy lands directly
     * in attachmentsDir; "." and ".." become empty.
     */
    private fun baseFileName(name: String): String {
        val baseName = File(name).name
        return if (baseName == "." || baseName == "..") "" else baseName
    }

    private fun copyToEditingFile(filePath: String): File {
        val editingDir = filesProvider.drawingsDir
        // mkdir creates only the last directory level, so the parent must already exist.
        if (!editingDir.exists()) {
            editingDir.mkdir()
        }

        val file = File(filePath)
        // The editing copy is named like the source, so two sources with the same file name map to
        // the same editing path.
        val editingFile = File(editingDir, file.name)
        FileUtils.copyFile(file, editingFile)
        return editingFile
    }

    fun createAttachment(uri: Uri): Attachment? {
        val file = copyUriToFile(uri)
        val filePath = file.absolutePath
        // The MIME type is queried again here; a null type falls through to a plain file
        // attachment.
        val mimeType = FileUtils.getMimeType(application, uri) ?: ""

        return when {
            mimeType.contains("image") -> createImageAttachment(filePath)
            mimeType.contains("video") -> createVideoAttachment(filePath)
            else -> createFileAttachment(filePath)
        }
    }

    fun createImageAttachment(filePath: String): Attachment? {
        if (!FileUtils.isValidFile(filePath)) {
            return null
        }

        val file = File(filePath)
        // For "photo.jpg" this gives the name "photo" and the extension "jpg"; the MIME type comes
        // from the extension, not from the URI.
        val fileName = file.nameWithoutExtension
        val fileExtension = file.extension
        val mimeType = mimeTypeMap.getMimeTypeFromExtension(fileExtension) ?: ""
        val editingFilePath = copyToEditingFile(filePath).absolutePath
        return Attachment(filePath, editingFilePath, fileName, fileExtension, mimeType)
    }

    fun createFileAttachment(filePath: String): Attachment? {
        if (!FileUtils.isValidFile(filePath)) {
            return null
        }

        val file = File(filePath)
        val fileName = file.nameWithoutExtension
        val fileExtension = file.extension
        val mimeType = mimeTypeMap.getMimeTypeFromExtension(fileExtension) ?: ""
        // The original and editing paths are the same, and no editing copy is made.
        return Attachment(filePath, filePath, fileName, fileExtension, mimeType)
    }

    fun createVideoAttachment(filePath: String): Attachment? {
        if (!FileUtils.isValidFile(filePath)) {
            return null
        }

        val file = File(filePath)
        val fileName = file.nameWithoutExtension
        val fileExtension = file.extension
        val mimeType = mimeTypeMap.getMimeTypeFromExtension(fileExtension) ?: ""
        return Attachment(filePath, filePath, fileName, fileExtension, mimeType)
    }
}
