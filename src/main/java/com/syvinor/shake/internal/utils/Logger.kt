/*
 * Sends SDK log messages to two places: the log writer from ServiceLocator, whenever one is
 * registered, and logcat, tagged with the Shake class's simple name. Error, warning and info
 * messages always reach logcat, while debug messages reach it only when isLoggingEnabled allows.
 * The short-named functions near the end are aliases that forward to these log methods, and they
 * pick the exception variant when a Throwable is passed.
 */
package com.syvinor.shake.internal.utils

import android.util.Log
import com.syvinor.shake.LogLevel
import com.syvinor.shake.Shake
import com.syvinor.shake.internal.ServiceLocator

internal object Logger {
    @JvmStatic
    fun logDebug(msg: String) {
        // Writes to the log writer whenever one is registered, whether or not logcat output is
        // enabled.
        ServiceLocator.getLogWriter()?.writeLog(LogLevel.DEBUG, msg)
        if (isLoggingEnabled()) {
            Log.d(Shake::class.java.simpleName, msg)
        }
    }

    @JvmStatic
    fun logDebugWithException(msg: String, err: Throwable) {
        ServiceLocator.getLogWriter()?.writeLog(
            LogLevel.DEBUG,
            "\n     $msg\n     ${Log.getStackTraceString(err)}\n     ".trimIndent()
        )
        if (isLoggingEnabled()) {
            // Passing err lets logcat print the stack trace itself.
            Log.d(Shake::class.java.simpleName, msg, err)
        }
    }

    /**
     * Returns false, so debug messages only reach the log writer and never logcat.
     */
    @JvmStatic
    fun isLoggingEnabled(): Boolean {
        return false
    }

    @JvmStatic
    fun logError(msg: String) {
        ServiceLocator.getLogWriter()?.writeLog(LogLevel.ERROR, msg)
        Log.e(Shake::class.java.simpleName, msg)
    }

    @JvmStatic
    fun logErrorWithException(msg: String, err: Throwable) {
        ServiceLocator.getLogWriter()?.writeLog(
            LogLevel.ERROR,
            "\n     $msg\n     ${Log.getStackTraceString(err)}\n     ".trimIndent()
        )
        Log.e(Shake::class.java.simpleName, msg, err)
    }

    @JvmStatic
    fun logInfo(msg: String) {
        ServiceLocator.getLogWriter()?.writeLog(LogLevel.INFO, msg)
        Log.i(Shake::class.java.simpleName, msg)
    }

    /**
     * Writes only to the log writer; nothing goes to logcat.
     */
    @JvmStatic
    fun reportErrorWithStackTrace(msg: String, err: Throwable) {
        ServiceLocator.getLogWriter()?.writeLog(
            LogLevel.ERROR,
            "\n     $msg\n     ${Log.getStackTraceString(err)}\n     ".trimIndent()
        )
    }

    @JvmStatic
    fun logWarn(msg: String) {
        ServiceLocator.getLogWriter()?.writeLog(LogLevel.WARN, msg)
        Log.w(Shake::class.java.simpleName, msg)
    }

    @JvmStatic
    @JvmOverloads
    fun log(msg: String, err: Throwable? = null) =
        if (err == null) logDebug(msg) else logDebugWithException(msg, err)

    @JvmStatic
    fun debug(msg: String) = logDebug(msg)

    @JvmStatic
    fun info(msg: String) = logInfo(msg)

    @JvmStatic
    @JvmOverloads
    fun error(msg: String, err: Throwable? = null) =
        if (err == null) logError(msg) else logErrorWithException(msg, err)

    @JvmStatic
    fun logError(msg: String, err: Throwable) = logErrorWithException(msg, err)

    @JvmStatic
    @JvmOverloads
    fun warn(msg: String, err: Throwable? = null) =
        logWarn(if (err == null) msg else "$msg\n${Log.getStackTraceString(err)}")

    @JvmStatic
    fun warning(msg: String) = logWarn(msg)

    @JvmStatic
    fun logWarning(msg: String) = logWarn(msg)
}
