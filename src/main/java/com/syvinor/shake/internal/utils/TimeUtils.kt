package com.syvinor.shake.internal.utils

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

internal object TimeUtils {
    @JvmStatic
    fun currentTimestamp(): String {
        val now = Calendar.getInstance()
        return formatTimestamp(now.timeInMillis)
    }

    @JvmStatic
    fun formatTimestamp(millis: Long, timeZone: TimeZone = TimeZone.getTimeZone("UTC")): String {
        // Six "S" letters print the millisecond field zero-padded to six digits, so 5 ms is
        // written as "000005". Z prints the offset as "+0000" for UTC.
        val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSSSSZ", Locale.US)
        format.timeZone = timeZone
        val date = Calendar.getInstance()
        date.timeInMillis = millis

        return format.format(date.time)
    }

    @JvmStatic
    fun formatTimestamp(dateString: String?): String {
        return try {
            val isoFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSSSSZ", Locale.US)
            isoFormat.timeZone = TimeZone.getTimeZone("UTC")
            // A null parse result returns "" straight away, skipping the display formatting.
            val date = isoFormat.parse(dateString) ?: return ""
            // The display text uses the device locale and the device's default time zone, even
            // though the input is read as UTC.
            val displayFormat = SimpleDateFormat("d EEE, HH:mm", Locale.getDefault())
            displayFormat.format(date)
        } catch (e: Exception) {
            ""
        }
    }

    @JvmStatic
    fun parseIsoToMillis(dateString: String): Long {
        return try {
            val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSSSSZ", Locale.US)
            format.timeZone = TimeZone.getTimeZone("UTC")
            // Only ParseException is caught. A null parse result falls back to the current time,
            // not 0.
            val date = format.parse(dateString) ?: Date()
            date.time
        } catch (e: ParseException) {
            0
        }
    }

    // Drops the characters at indices 20..22 of a formatted timestamp, the three zeros that pad
    // the milliseconds to six digits
    fun trimFractionalSeconds(timestamp: String?): String = try {
        // A null input, or a string shorter than 23 characters (removeRange throws), yields "".
        // Otherwise the result is always three characters shorter.
        timestamp?.removeRange(20, 23) ?: ""
    } catch (e: Exception) {
        ""
    }
}
