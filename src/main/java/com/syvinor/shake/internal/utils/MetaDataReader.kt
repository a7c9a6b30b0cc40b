/*
 * Reads integer values from the app's manifest meta-data, giving null when the lookup fails, no
 * meta-data exists or the key is missing.
 */
package com.syvinor.shake.internal.utils

import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle

internal object MetaDataReader {
    private fun getApplicationMetaData(context: Context): Bundle? {
        return try {
            val ai =
                context.packageManager.getApplicationInfo(
                    context.packageName,
                    PackageManager.GET_META_DATA
                )
            ai.metaData
        } catch (ex: Exception) {
            null
        }
    }

    fun getMetaDataInt(context: Context, key: String): Int? {
        return try {
            val metaData = getApplicationMetaData(context)
            // The containsKey check keeps an absent key as null, because getInt alone would return
            // 0.
            if (metaData != null && metaData.containsKey(key)) {
                metaData.getInt(key)
            } else null
        } catch (ex: Exception) {
            null
        }
    }
}
