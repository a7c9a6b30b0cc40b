/*
 * Removes every active chat notification whose tag equals the chat channel id string. The params
 * argument is ignored.
 */
package com.syvinor.shake.internal

import android.app.NotificationManager
import android.content.Context
import com.syvinor.shake.R

internal class ChatNotificationCanceller(private val context: Context) : AsyncUseCase<Unit, Unit>() {

    override fun execute(params: Unit?) {
        val channelId = context.getString(R.string.shake_sdk_chat_notifications_channel_id)
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Each notification is cancelled by tag and id together, so other notifications that share
        // an id but have a different tag stay.
        manager.activeNotifications
            .filter { notification -> notification.tag == channelId }
            .forEach { notification -> manager.cancel(channelId, notification.id) }
    }
}
