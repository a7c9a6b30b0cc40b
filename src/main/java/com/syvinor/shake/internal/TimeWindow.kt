package com.syvinor.shake.internal

/**
 * How long ago something happened, as shown in the UI: "5d", "3h" or "Now"; empty when unknown.
 */
data class TimeWindow(val value: Int, val unit: String?) {

    /**
     * Value 5 with unit "d" gives "5d"; with "Now" the value is ignored.
     */
    override fun toString(): String = when (unit) {
        null -> ""
        "Now" -> unit
        else -> "$value$unit"
    }
}
