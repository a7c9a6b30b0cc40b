/*
 * Turns a list of activity history events into text and writes it to a file through FileUtils as
 * an AsyncUseCase. formatEvents builds the string, and execute passes it to writeText; any
 * exception is logged instead of being thrown.
 */
package com.syvinor.shake.internal

import android.util.Log
import com.syvinor.shake.internal.domain.models.ActivityHistoryEvent
import com.syvinor.shake.internal.helpers.FileUtils
import java.io.File

internal class ActivityHistoryLogWriter(
    private val logWriter: FileUtils
) : AsyncUseCase<ActivityHistoryLogWriter.Params, Unit>() {

    data class Params(
        val filePath: String,
        val data: List<ActivityHistoryEvent>,
    )

    private fun formatEvents(events: List<ActivityHistoryEvent>): String {
        /**
         * The first event is written here because reduceOrNull never passes its first element as
         * the right-hand argument. For example, events A, A, B give "A", "A", a blank line, then
         * "B".
         */
        var content = events.firstOrNull()?.let { it.format() + "\n" }.orEmpty()
        // An empty line separates events of different types; no events give an empty log
        events.reduceOrNull { previous, activityHistoryEvent ->
            if (previous.getActivityHistoryEventType() != activityHistoryEvent.getActivityHistoryEventType()) {
                content += "\n"
            }
            content += activityHistoryEvent.format() + "\n"
            // Returning the current event makes it the previous event for the next comparison.
            activityHistoryEvent
        }
        return content
    }

    override fun execute(params: Params?) {
        try {
            val content = formatEvents(params?.data ?: arrayListOf())
            val file = File(params?.filePath ?: "")
            logWriter.writeText(content, file)
        } catch (ex: Exception) {
            Log.d("Shake", "Failed to write activity history log", ex)
        }

    }

}
