package com.syvinor.shake.internal.utils

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * Header and metadata maps stored as JSON text.
 */
internal object JsonUtils {

    @JvmStatic
    fun toJson(gson: Gson, map: Map<String, String>?): String? = map?.let { gson.toJson(it) }

    /**
     * Null text gives an empty map.
     */
    @JvmStatic
    fun fromJson(gson: Gson, json: String?): MutableMap<String, String> =
        gson.fromJson<MutableMap<String, String>>(
            json ?: "", object : TypeToken<HashMap<String, String>>() {}.type
        ) ?: HashMap()
}
