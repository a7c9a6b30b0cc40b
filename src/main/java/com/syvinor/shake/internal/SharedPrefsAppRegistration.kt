/*
 * Persists whether the app is registered as a single nullable Boolean in shared preferences.
 */
package com.syvinor.shake.internal

import android.content.Context
import com.syvinor.shake.internal.utils.SharedPrefs

internal class SharedPrefsAppRegistration(private val context: Context) : SingleValueStore<Boolean> {

    /**
     * All three methods use the same key, so clear drops whatever save wrote.
     */
    override fun clear() {
        SharedPrefs.remove(context, "app_is_registered")
    }

    override fun save(registered: Boolean) {
        SharedPrefs.putBoolean(context, "app_is_registered", registered)
    }

    override fun load(): Boolean? {
        return SharedPrefs.getBoolean(context, "app_is_registered")
    }
}
