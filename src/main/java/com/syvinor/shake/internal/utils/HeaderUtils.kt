package com.syvinor.shake.internal.utils

import android.app.Application
import android.content.Context
import android.content.IntentFilter
import android.net.ConnectivityManager
import com.syvinor.shake.internal.helpers.ConnectivityReceiver
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import java.io.File

/**
 * Network state, header maps and upload parts.
 */
@Suppress("DEPRECATION")
internal object HeaderUtils {

    /**
     * Registers the connectivity receiver, which syncs pending reports when the app comes online.
     */
    @JvmStatic
    fun setup(application: Application) {
        // Each call registers another receiver, so this must run once per process.
        application.registerReceiver(
            ConnectivityReceiver(),
            IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)
        )
    }

    @JvmStatic
    fun isOnline(context: Context?): Boolean = context != null && getNetworkType(context) != 0

    @JvmStatic
    fun isNetworkAvailable(context: Context): Boolean = isOnline(context)

    /**
     * 0 when there is no connection, else the connected network's type plus one.
     */
    @JvmStatic
    fun getNetworkType(context: Context): Int {
        // A missing connectivity service counts as offline, the same as having no active network.
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        val info = manager?.activeNetworkInfo ?: return 0
        // The +1 keeps a connected TYPE_MOBILE (0) apart from offline. For example, TYPE_WIFI (1)
        // gives 2.
        return if (info.isConnected) info.type + 1 else 0
    }

    /**
     * Joins the values of each header with ", "; null keys (the status line) are dropped.
     */
    @JvmStatic
    fun flatten(headers: Map<String?, List<String>?>?): Map<String, String> {
        val result = HashMap<String, String>()
        // For example, ["gzip", "br"] becomes "gzip, br". A null list becomes "". A later
        // duplicate key replaces the earlier one.
        headers?.forEach { (key, values) ->
            if (key != null) result[key] = values?.joinToString(", ") ?: ""
        }
        return result
    }

    @JvmStatic
    fun toStringMap(headers: Map<String?, List<String>?>?): Map<String, String> = flatten(headers)

    @JvmStatic
    fun createPart(file: File): MultipartBody.Part {
        // An unknown MIME type gives a part with no Content-Type.
        val type = FileUtils.getMimeTypeForFile(file)?.toMediaTypeOrNull()
        // The form field is always named "file", whatever the file is called.
        return MultipartBody.Part.createFormData("file", file.name, file.asRequestBody(type))
    }
}
