/*
 * Classifies activities by comparing their localClassName with the class names of the SDK's
 * ShakeActivity, ChatLauncherActivity and RequestPermissionActivity. It also checks whether a
 * service class is running and opens URLs in an external viewer. The three single-screen checks
 * feed isRegularActivity, which the Activity.isSupported extension wraps.
 */
package com.syvinor.shake.internal.utils

import android.app.Activity
import android.app.ActivityManager
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import com.syvinor.shake.ui.ChatLauncherActivity
import com.syvinor.shake.ui.ShakeActivity
import com.syvinor.shake.ui.permissions.RequestPermissionActivity

internal object ActivityUtils {

    @JvmStatic
    fun isRegularActivity(activity: Activity?): Boolean {
        val isShakeActivity = isShakeActivity(activity)
        val isChatLauncherActivity = isChatLauncherActivity(activity)
        val isPermissionActivity = isPermissionActivity(activity)

        return !isShakeActivity && !isChatLauncherActivity && !isPermissionActivity
    }

    @JvmStatic
    fun isServiceRunning(context: Context, serviceClass: Class<*>): Boolean {
        val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // Scans every running service that ActivityManager reports and matches on the fully
        // qualified class name; returns false when none match.
        for (service in manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.name == service.service.className) {
                return true
            }
        }
        return false
    }

    @JvmStatic
    fun isChatLauncherActivity(activity: Activity?): Boolean {
        return activity?.localClassName == ChatLauncherActivity::class.java.name
    }

    @JvmStatic
    fun isPermissionActivity(activity: Activity?): Boolean {
        return activity?.localClassName == RequestPermissionActivity::class.java.name
    }

    @JvmStatic
    fun isShakeActivity(activity: Activity?): Boolean {
        return activity?.localClassName == ShakeActivity::class.java.name
    }

    fun openUrl(context: Context, url: String) {
        // Only ActivityNotFoundException is caught. When no app can handle the view intent, the
        // user gets a toast and a debug log, while other failures propagate to the caller.
        try {
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(
                context,
                " You don't have any browser to open the web page",
                Toast.LENGTH_LONG
            ).show()
            Logger.logDebugWithException("No browser installed on the device.", e)
        }
    }
}

internal fun Activity.isSupported(): Boolean = ActivityUtils.isRegularActivity(this)

/**
 * Text of a row title, given its string resource id.
 */
internal fun Context.getRowTitle(titleId: Int): String = getString(titleId)
