/*
 * Cancels the active notifications that a chat ticket posted in the chat notification channel.
 */
package com.syvinor.shake.internal

import android.app.NotificationManager
import android.content.Context
import com.syvinor.shake.R

internal class CancelChatNotificationsUseCase(
    private val context: Context
) : SuspendUseCase<CancelChatNotificationsUseCase.Params, Unit>() {

    /**
     * With null params the compared id is 0, so only notifications with that id are cancelled. A
     * notification is cancelled only when both its id and its tag match.
     */
    override suspend fun execute(params: Params?) {
        val channelId = context.getString(R.string.shake_sdk_chat_notifications_channel_id)
        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // A ticket's notifications use the ticket id's hash code as id and the channel id as tag
        notificationManager.activeNotifications
            .filter { it.id == params?.ticketId?.hashCode() ?: 0 }
            .filter { it.tag == channelId }
            .forEach { notificationManager.cancel(channelId, it.id) }
    }

    data class Params(
        val ticketId: String
    )
}
