package com.syvinor.shake.internal

import android.content.Context
import android.util.Log
import com.syvinor.shake.internal.helpers.FileUtils
import com.syvinor.shake.internal.utils.getRowTitle
import java.io.File

/**
 * Writes activity history details to a file as text, as an async use case.
 */
internal class ActivityHistoryDetailWriter(
    private val context: Context,
    private val logWriter: FileUtils,
) : AsyncUseCase<ActivityHistoryDetailWriter.Params, Unit>() {

    data class Params(
        val filePath: String,
        val data: List<TextItem>,
    )

    private fun formatData(data: List<TextItem>): String {
        /**
         * Each item becomes its row title, a line break, its text and a blank line. Two
         * items give two such blocks in list order.
         */
        return data.fold("") { acc, detail ->
            acc +
                    context.getRowTitle(detail.id) + " \n" + detail.text + "\n\n"
        }
    }

    override fun execute(params: Params?) {
        // Any failure in formatting or writing is logged and dropped, so the caller never sees it.
        try {
            // A null params formats an empty list, so the content is an empty string.
            val content = formatData(params?.data ?: arrayListOf())
            val file = File(params?.filePath ?: "")
            logWriter.writeText(content, file)
        } catch (ex: Exception) {
            Log.d("Shake", "Failed to write activity history detail log", ex)
        }
    }

}
