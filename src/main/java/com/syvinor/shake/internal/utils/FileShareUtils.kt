/*
 * Shares a file through the system chooser, wrapping a content URI from ShakeFileProvider in an
 * ACTION_SEND intent typed text/plain.
 */
package com.syvinor.shake.internal.utils

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import com.syvinor.shake.R
import java.io.File

internal object FileShareUtils {

    fun shareFile(context: Context, file: File) {
        try {
            val fileUri = ShakeFileProvider.getShareUri(context, file)
            val shareIntent = Intent(Intent.ACTION_SEND).apply {
                // The read-URI grant lets the app the user picks read the shared URI.
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                putExtra(Intent.EXTRA_STREAM, fileUri)
                setDataAndType(fileUri, "text/plain")
            }

            // If no activity can handle the chooser, ActivityNotFoundException is swallowed and
            // nothing is shown.
            context.startActivity(
                Intent.createChooser(
                    shareIntent,
                    context.getString(R.string.shake_sdk_activity_history_toolbar_share)
                )
            )
        } catch (e: ActivityNotFoundException) {
            // ignored
        }
    }
}
