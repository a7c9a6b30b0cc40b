/*
 * Stateless file and content-uri helpers: decoding bitmaps, reading a uri's display name, size,
 * MIME type or data path through the content resolver, copying files or uri streams into files,
 * and deleting trees. Methods that read or copy data catch exceptions and return null, false or 0
 * instead of throwing, and most of them log through Logger first.
 */
package com.syvinor.shake.internal.utils

import android.app.Application
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.provider.MediaStore
import android.provider.OpenableColumns
import android.webkit.MimeTypeMap
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.InputStream
import java.io.OutputStream
import java.util.UUID

internal object FileUtils {
    @JvmStatic
    fun currentTimeMillis(): Long {
        return System.currentTimeMillis()
    }

    @JvmStatic
    fun loadBitmap(path: String?): Bitmap? {
        return try {
            // decodeFile itself returns null for a file it cannot decode, so null here covers both
            // that case and a thrown exception.
            BitmapFactory.decodeFile(path)
        } catch (e: Exception) {
            Logger.logDebugWithException("Failed loading image from storage", e)
            null
        }
    }

    @JvmStatic
    fun getMimeType(application: Application, uri: Uri?): String? {
        return application.contentResolver.getType(uri!!)
    }

    @JvmStatic
    fun getDisplayFileName(context: Context, uri: Uri): String? {
        var result: String? = null
        if (uri.scheme == "content") {
            try {
                context.contentResolver.query(uri, null, null, null, null)
                    ?.use { cursor ->
                        if (cursor.moveToFirst()) {
                            val index = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                            // getColumnIndex gives -1 when the provider lacks DISPLAY_NAME, which
                            // leaves result null so the path fallback below runs.
                            if (index >= 0) {
                                result = cursor.getString(index)
                            }
                        }
                    }
            } catch (e: Exception) {
                Logger.logDebugWithException("Failed fetching file name", e)
            }
        }
        // The fallback keeps the last path segment. For the path /storage/docs/report.pdf, cut is
        // 13 and the result is report.pdf. A path without a slash is returned whole, and a uri
        // with no path yields null.
        if (result == null) {
            result = uri.path
            val cut = result?.lastIndexOf('/')
            if (cut != -1) {
                result = result?.substring(cut!!.plus(1))

            }
        }
        return result
    }

    @JvmStatic
    fun getFileExtension(file: File): String? {
        return file.extension
    }

    @JvmStatic
    fun copyFile(src: File, dst: File, deleteSourceFile: Boolean = false): Boolean {
        return try {
            // File equality compares paths, so copying a file onto itself succeeds without opening
            // streams, and deleteSourceFile cannot remove the only copy.
            if (src == dst) {
                return true
            }

            if (!dst.exists()) {
                dst.createNewFile()
            }

            val inStream: InputStream = FileInputStream(src)
            val outStream: OutputStream = FileOutputStream(dst)

            val buffer = ByteArray(1024)
            var length: Int

            // read returns -1 at end of stream, which ends the loop; a 2500-byte file is copied as
            // 1024, 1024 and 452 bytes.
            while (inStream.read(buffer).also { length = it } > 0) {
                outStream.write(buffer, 0, length)
            }

            inStream.close()
            outStream.close()

            // The source is removed only after the whole copy succeeded, and the delete result
            // does not change the returned true.
            if (deleteSourceFile) {
                src.delete()
            }

            true
        } catch (e: Exception) {
            Logger.logDebugWithException("Failed copying file", e)
            false
        }
    }

    @JvmStatic
    fun deleteRecursively(file: File?, keepParent: Boolean): Boolean {
        // A null or missing file counts as already deleted, so clearing an absent directory
        // succeeds.
        if (file == null) return true
        if (!file.exists()) return true

        val isDirectory = file.isDirectory

        if (isDirectory) {
            val children = file.list() ?: emptyArray()

            for (child in children) {
                // Children are always removed themselves. The first failure stops the walk and
                // returns false, leaving later children in place.
                val success = deleteRecursively(File(file, child), false)
                if (!success) {
                    return false
                }
            }
        }

        // With keepParent only the contents go, so for a regular file nothing is deleted and true
        // is returned.
        return if (keepParent) {
            true
        } else {
            file.delete()
        }
    }

    @JvmStatic
    fun clearDirectory(file: File?, keepParent: Boolean) = deleteRecursively(file, keepParent)

    @JvmStatic
    fun deleteFiles(file: File?, keepParent: Boolean) = deleteRecursively(file, keepParent)

    /**
     * Random part for new file and directory names.
     */
    @JvmStatic
    fun uniqueId(): String = UUID.randomUUID().toString()

    @JvmStatic
    fun isValidFile(path: String?): Boolean = path != null && File(path).isFile

    /**
     * File path behind a MediaStore uri, or null when the uri has none.
     */
    @JvmStatic
    @Suppress("DEPRECATION")
    fun getPath(context: Context, uri: Uri): String? = try {
        // With the projection limited to DATA, column 0 is that column, and a query with no row
        // gives null.
        context.contentResolver.query(uri, arrayOf(MediaStore.MediaColumns.DATA), null, null, null)
            ?.use { cursor -> if (cursor.moveToFirst()) cursor.getString(0) else null }
    } catch (e: Exception) {
        null
    }

    @JvmStatic
    fun getFileSize(context: Context, uri: Uri): Long {
        var result = 0L
        // 0 is also the result for non-content uris, a missing row or SIZE column, or a failed
        // query, so it cannot be told apart from an empty file.
        if (uri.scheme == "content") {
            try {
                context.contentResolver.query(uri, null, null, null, null)
                    ?.use { cursor ->
                        if (cursor.moveToFirst()) {
                            val index = cursor.getColumnIndex(OpenableColumns.SIZE)
                            if (index >= 0) {
                                result = cursor.getLong(index)
                            }
                        }
                    }
            } catch (e: Exception) {
                Logger.logDebugWithException("Failed fetching file size", e)
            }
        }
        return result
    }

    @JvmStatic
    fun getMimeTypeForFile(file: File): String? {
        val ext = getFileExtension(file)
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext)
    }

    @JvmStatic
    fun fileExists(path: String): Boolean {
        return try {
            File(path).exists()
        } catch (e: Exception) {
            false
        }
    }

    /**
     * This uses the same chunked copy as copyFile but reads from the content resolver; a null
     * input stream ends in the catch and returns false.
     */
    fun copyUriToFile(app: Application, uri: Uri, outputFile: File): Boolean {
        return try {
            if (!outputFile.exists()) {
                outputFile.createNewFile()
            }

            val inputStream = app.contentResolver.openInputStream(uri)
            val output = FileOutputStream(outputFile)

            val buffer = ByteArray(1024)
            var length: Int

            while (inputStream!!.read(buffer).also { length = it } > 0) {
                output.write(buffer, 0, length)
            }

            inputStream.close()
            output.close()

            true
        } catch (e: Exception) {
            Logger.logDebugWithException("Failed to copy uri", e)
            false
        }
    }
}
