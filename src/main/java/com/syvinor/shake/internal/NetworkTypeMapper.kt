package com.syvinor.shake.internal

import android.content.Context
import android.telephony.TelephonyManager

/**
 * Turns a report's network type, a mobile network subtype number or a named type, into a
 * readable name.
 */
internal class NetworkTypeMapper(private val context: Context) {

    /**
     * A value that is not an integer is returned as given, and null becomes an empty string. Any
     * subtype number not listed below counts as 3G.
     */
    fun map(networkType: String?): String = when (networkType?.toIntOrNull()) {
        null -> networkType ?: ""
        TelephonyManager.NETWORK_TYPE_GPRS, TelephonyManager.NETWORK_TYPE_EDGE,
        TelephonyManager.NETWORK_TYPE_CDMA, TelephonyManager.NETWORK_TYPE_1xRTT,
        TelephonyManager.NETWORK_TYPE_IDEN, TelephonyManager.NETWORK_TYPE_GSM -> "2G"
        TelephonyManager.NETWORK_TYPE_LTE, TelephonyManager.NETWORK_TYPE_IWLAN -> "4G"
        TelephonyManager.NETWORK_TYPE_NR -> "5G"
        TelephonyManager.NETWORK_TYPE_UNKNOWN -> "Mobile"
        else -> "3G"
    }
}
