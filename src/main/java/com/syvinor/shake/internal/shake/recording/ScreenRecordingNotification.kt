/*
 * Builds the notification shown during screen recording. On API 26 and later it first makes sure
 * the silent screen_recording channel exists, since the builder's channel id must name a real
 * channel.
 */
package com.syvinor.shake.internal.shake.recording

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.annotation.RequiresApi
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import com.syvinor.shake.R

class ScreenRecordingNotification(private val context: Context) {

    fun createNotification(): Notification {
        // Runs on every build; creating a channel again with an existing id does not change its
        // sound settings.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel()
        }

        val bigTextStyle = NotificationCompat.BigTextStyle().bigText(
            context.getString(R.string.shake_sdk_notification_screen_recording_message),
        )

        return NotificationCompat.Builder(context, "screen_recording")
            .setSmallIcon(R.drawable.shake_sdk_ic_notification_screen_recording)
            .setContentTitle(
                context.getString(
                    R.string.shake_sdk_notification_screen_recording_title,
                ),
            )
            .setColor(
                ContextCompat.getColor(
                    context,
                    R.color.shake_sdk_error_color,
                ),
            )
            .setStyle(bigTextStyle)
            .setDefaults(0)
            .setVibrate(longArrayOf(0L))
            .build()
    }

    @RequiresApi(Build.VERSION_CODES.O)
    private fun createNotificationChannel() {
        val channel =
            NotificationChannel(
                "screen_recording",
                "Screen recording",
                NotificationManager.IMPORTANCE_DEFAULT,
            ).apply {
                // A null sound makes the channel silent.
                setSound(null, null)
            }

        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        manager.createNotificationChannel(channel)
    }
}
