/*
 * Keeps one Boolean in shared preferences under the key is_archived; load, save and clear all use
 * that same key, and load may return null.
 */
package com.syvinor.shake.internal

import android.content.Context
import com.syvinor.shake.internal.utils.SharedPrefs

internal class ArchivedStorage(private val context: Context) : SingleValueStore<Boolean> {

    override fun load(): Boolean? {
        return SharedPrefs.getBoolean(context, "is_archived")
    }

    override fun save(data: Boolean) {
        SharedPrefs.putBoolean(context, "is_archived", data)
    }

    override fun clear() {
        SharedPrefs.remove(context, "is_archived")
    }
}
