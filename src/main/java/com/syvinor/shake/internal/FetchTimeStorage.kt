package com.syvinor.shake.internal

import android.content.Context
import com.syvinor.shake.internal.utils.SharedPrefs

/**
 * Time of the last ticket fetch in milliseconds; the next fetch asks only for what changed since.
 */
internal class FetchTimeStorage(private val context: Context) : SingleValueStore<Long> {

    override fun clear() {
        SharedPrefs.remove(context, "tickets_fetch_time")
    }

    override fun save(time: Long) {
        SharedPrefs.putLong(context, "tickets_fetch_time", time)
    }

    override fun load(): Long {
        return SharedPrefs.getLong(context, "tickets_fetch_time")
    }
}
