package com.syvinor.shake.internal

import android.content.Intent
import com.syvinor.shake.internal.utils.Logger

/**
 * Handler for push notifications tap.
 * Opens the chat screen of the tapped ticket.
 * */
internal class ChatNotificationTapHandler(
    private val featureFlags: FeatureFlagProvider,
    private val userRepository: UserRepository,
    private val reportOpener: ShakeReportOpener,
    private val invocationData: InvocationData,
    private val activityHolder: ActivityHolder
) : AsyncUseCase<ChatNotificationTapHandler.Params, Unit>() {

    data class Params(val data: Intent?)

    /**
     * Each check returns early, so the chat screen opens only when every condition passes, in this
     * order.
     */
    override fun execute(params: Params?) {
        Logger.log("Handling chat notification tap.")

        val ticketId = params?.data?.getStringExtra("ticket_id") ?: run {
            Logger.log("Ticket ID not provided. Skipping notification tap.")
            return
        }

        /**
         * params is non-null here because the ticket ID lookup above already returned on null.
         */
        val userId = params.data.getStringExtra("user_id") ?: run {
            Logger.log("User ID not provided. Skipping notification tap.")
            return
        }

        val user = userRepository.getUser()
        /**
         * Both null users and empty IDs count as unregistered, so a tap is never matched against
         * an empty ID.
         */
        if (user?.userId.isNullOrEmpty()) {
            Logger.log("User not registered. Skipping notification tap.")
            return
        } else if (user?.userId != userId) {
            Logger.log("User is not recipient. Skipping chat notification.")
            return
        }

        // Skip chat notification tap, used when feedback is disabled
        if (!featureFlags.isUserFeedbackEnabled()) {
            Logger.log("User feedback disabled. Skipping notification tap.")
            return
        }

        // Skip chat notification if chat screen is opened
        if (SessionState.openTicketId == ticketId) {
            Logger.log("Chat screen is opened. Skipping notification tap.")
            return
        }

        // Skip chat notification if report in progress (its data is kept until its Shake screen
        // closes) or a Shake screen is shown
        if (invocationData.getReport() != null || activityHolder.isShakeActivityShown()) {
            Logger.log("Report in progress. Skipping notification tap.")
            return
        }

        reportOpener.openChatScreen(ticketId)
    }
}
