package com.syvinor.shake.internal.utils

import com.google.gson.Gson
import com.syvinor.shake.internal.domain.models.ActivityHistoryEvent

internal object EventSizes {

    private val gson = Gson()

    /**
     * Size in bytes of the event as JSON; 0 when it cannot be written.
     */
    @JvmStatic
    fun sizeOf(event: ActivityHistoryEvent): Int = try {
        // Kotlin encodes as UTF-8, so each "é" in the JSON counts as two bytes.
        gson.toJson(event).toByteArray().size
    } catch (e: Exception) {
        0
    }
}
