/*
 * Persists lists as Gson JSON strings in the private SHAKE_PREFS_NAME shared preferences, one key
 * per list, and reads them back as CopyOnWriteArrayList copies. saveList and loadList must use the
 * same key and element class.
 */
package com.syvinor.shake.internal.utils

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.util.concurrent.CopyOnWriteArrayList

internal object PrefsListStore {

    @JvmStatic
    fun <T : Any> loadList(
        context: Context,
        key: String?,
        clazz: Class<T>?
    ): CopyOnWriteArrayList<T> {
        var list: ArrayList<T>? = null

        try {
            val prefs = context.getSharedPreferences("SHAKE_PREFS_NAME", Context.MODE_PRIVATE)
            val json = prefs.getString(key, "")
            // Builds the runtime type ArrayList of clazz so Gson creates elements of that class.
            val type = TypeToken.getParameterized(ArrayList::class.java, clazz).type
            list = Gson().fromJson(json, type)
        } catch (ignored: Exception) {
            // ignored
        }

        // A missing key, unparsable JSON or any exception leaves list null, so the caller gets an
        // empty list rather than null.
        if (list == null) {
            return CopyOnWriteArrayList()
        }

        return CopyOnWriteArrayList(list)
    }

    @JvmStatic
    fun <T : Any> saveList(context: Context, list: List<T>?, key: String?) {
        try {
            // A null list serializes to "null", which loadList reads back as an empty list.
            // apply() writes asynchronously, and any failure is dropped.
            val json = Gson().toJson(list)
            val prefs = context.getSharedPreferences("SHAKE_PREFS_NAME", Context.MODE_PRIVATE)
            prefs.edit().putString(key, json).apply()
        } catch (ignored: Exception) {
            // ignored
        }
    }
}
