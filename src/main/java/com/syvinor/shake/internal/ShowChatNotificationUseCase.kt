/*
 * Shows a chat notification on the device, but only when it is addressed to the user logged in
 * now. It creates the chat channel where the platform needs one, builds an intent that opens
 * ChatLauncherActivity with the notification's id and user, and posts the notification under the
 * channel id as tag. The ticket id's hash code serves as both the notification id and the
 * PendingIntent request code.
 */
package com.syvinor.shake.internal

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import com.syvinor.shake.R
import com.syvinor.shake.chat.ChatNotification
import com.syvinor.shake.ui.ChatLauncherActivity
import kotlinx.coroutines.launch

/**
 * Shows a chat notification to the user it is meant for. It is tagged with the channel id and
 * numbered by the ticket id's hash code, so the ticket's notifications can be cancelled later.
 */
internal class ShowChatNotificationUseCase(
    private val context: Context,
    private val userRepository: UserRepository
) : SuspendUseCase<ShowChatNotificationUseCase.Params, Unit>() {

    data class Params(val notification: ChatNotification)

    /**
     * Returns at once; the work runs on the use case's IO scope, and its outcome is not reported
     * to the caller.
     */
    fun executeAsync(params: Params) {
        scope.launch { execute(params) }
    }

    override suspend fun execute(params: Params?) {
        val notification = params?.notification ?: return
        val userId = userRepository.getUser()?.userId
        // Dropped when no user is logged in or when the notification is meant for another user.
        if (userId.isNullOrEmpty() || userId != notification.userId) return

        val channelId = context.getString(R.string.shake_sdk_chat_notifications_channel_id)
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Channels are required from Android O on; creating one that already exists does not add a
        // second.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(
                NotificationChannel(channelId, "Chat", NotificationManager.IMPORTANCE_HIGH)
            )
        }

        // A tap opens the ticket's chat through ChatLauncherActivity
        val intent = Intent(context, ChatLauncherActivity::class.java)
            .putExtra(ChatNotification.ID, notification.id)
            .putExtra(ChatNotification.USER, notification.userId)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // FLAG_UPDATE_CURRENT gives a pending intent with the same request code the new extras;
        // the immutable flag is required when targeting Android 12 or later.
        val flags = PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        val id = notification.id.hashCode()
        val chatNotification = NotificationCompat.Builder(context, channelId)
            .setSmallIcon(android.R.drawable.sym_action_chat)
            .setContentTitle(notification.title)
            .setContentText(notification.message)
            .setContentIntent(PendingIntent.getActivity(context, id, intent, flags))
            .setAutoCancel(true)
            .build()
        // Posting again with the same tag and id replaces the notification shown for that ticket,
        // so one appears per ticket.
        manager.notify(channelId, id, chatNotification)
    }
}
