/*
 * Hands out private app directories for screenshots, videos, attachments, drawings and recordings,
 * and builds new file paths inside the screenshot and video folders. Each directory comes from
 * Context.getDir in private mode, which creates it if absent. clearCache empties four folders and
 * leaves both recording directories untouched.
 */
package com.syvinor.shake.internal

import android.content.Context
import com.syvinor.shake.internal.utils.FileUtils
import java.io.File

@Suppress("DEPRECATION")
internal class FileStorage(private val context: Context) {

    private val screenshotsDir: File = context.getDir("screenshots", Context.MODE_PRIVATE)
    private val videosDir: File = context.getDir("videos", Context.MODE_PRIVATE)

    val attachmentsDir: File = context.getDir("attachments", Context.MODE_PRIVATE)

    val drawingsDir: File = context.getDir("drawings", Context.MODE_PRIVATE)

    val inAppRecordingDir: File = context.getDir("inapp_recording", Context.MODE_PRIVATE)

    val autoRecordingDir: File = context.getDir("auto_recording", Context.MODE_PRIVATE)

    fun clearCache() {
        FileUtils.clearDirectory(screenshotsDir, true)
        FileUtils.clearDirectory(videosDir, true)
        FileUtils.clearDirectory(attachmentsDir, true)
        FileUtils.clearDirectory(drawingsDir, true)
    }

    fun createScreenshotPath(): String {
        // Resolving the directory again, rather than reusing screenshotsDir, recreates the folder
        // if it was removed after construction.
        val dir = context.getDir("screenshots", Context.MODE_PRIVATE)
        val file = File(dir, "screenshot${FileUtils.uniqueId()}.jpeg")
        return file.absolutePath
    }

    fun createVideoPath(): String {
        val dir = context.getDir("videos", Context.MODE_PRIVATE)
        val file = File(dir, "video${FileUtils.uniqueId()}.mp4")
        return file.absolutePath
    }
}
