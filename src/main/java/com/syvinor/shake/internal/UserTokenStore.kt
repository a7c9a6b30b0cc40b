/*
 * Persists one user token in shared preferences under a single key; load treats a blank stored
 * value as no token and returns null.
 */
package com.syvinor.shake.internal

import android.content.Context
import com.syvinor.shake.internal.utils.SharedPrefs

internal class UserTokenStore(private val context: Context) : SingleValueStore<String> {

    override fun clear() {
        SharedPrefs.remove(context, "user_token")
    }

    override fun save(token: String?) {
        SharedPrefs.putString(context, "user_token", token)
    }

    override fun load(): String? {
        val value = SharedPrefs.getString(context, "user_token")
        return if (value.isNullOrBlank()) null else value
    }
}
