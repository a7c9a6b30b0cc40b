/*
 * Broadcast receiver that tracks network connectivity and reacts when the connection comes back.
 * Connection state lives in the companion object, so every receiver instance shares it, and the
 * first broadcast seeds it from the current network. On a change from disconnected to connected,
 * it runs the authentication use case and then syncs tickets. Every broadcast that is not the
 * initial sticky one also notifies the system event tracker.
 */
package com.syvinor.shake.internal.helpers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import com.syvinor.shake.internal.AuthenticateUseCase
import com.syvinor.shake.internal.ReportSender
import com.syvinor.shake.internal.ServiceLocator
import com.syvinor.shake.internal.SystemEventTracker
import com.syvinor.shake.internal.utils.HeaderUtils

internal class ConnectivityReceiver : BroadcastReceiver() {

    companion object {
        private var isConnected: Boolean = true
        private var firstReceive: Boolean = true
    }

    private val syncer: AuthenticateUseCase? = ServiceLocator.getAuthenticateUseCase()
    private val reporter: ReportSender? = ServiceLocator.getReportSender()
    private val tracker: SystemEventTracker? = ServiceLocator.getSystemEventTracker()

    override fun onReceive(context: Context, intent: Intent) {
        if (firstReceive) {
            firstReceive = false
            isConnected = HeaderUtils.isNetworkAvailable(context)
        }

        // 0 means there is no network connection
        val connectionType = HeaderUtils.getNetworkType(context)

        // The sticky broadcast replayed at registration is skipped, so stale state cannot trigger
        // a sync.
        if (!this.isInitialStickyBroadcast) {
            if (ConnectivityManager.CONNECTIVITY_ACTION == intent.action) {
                if (connectionType != 0 && !isConnected) {
                    isConnected = true
                    syncer?.execute()
                    reporter?.syncTickets()
                } else if (connectionType == 0) {
                    isConnected = false
                }
            }
            tracker?.notifyListener()
        }
    }
}
