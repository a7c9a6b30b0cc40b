package com.syvinor.shake.internal

import com.syvinor.shake.internal.utils.Logger

internal class UnregisterUserUseCase(
    private val userRepository: UserRepository,
    private val ticketRepository: TicketRepository,
    private val fetchTimestampStorage: SingleValueStore<Long>,
    private val disconnectChatUseCase: DisconnectChatUseCase,
    private val clearChatNotificationsUseCase: ChatNotificationCanceller,
) : SuspendUseCase<Unit, Unit>() {

    /**
     * Steps run in order with chat disconnected first. Any exception stops the remaining steps and
     * is only logged, so tickets, chat data or the timestamp may be left partly cleared, and
     * callers never see the failure.
     */
    override suspend fun execute(params: Unit?) {
        try {
            Logger.debug("Unregistering user...")

            val currentUser = userRepository.fetchUser()

            if (currentUser == null) {
                Logger.debug("User not existing. Skipping unregister.")
                return
            }

            disconnectChatUseCase.execute()

            userRepository.unregisterUser()

            ticketRepository.deleteTickets()
            ticketRepository.clearChatMessages()
            ticketRepository.clearChatParticipants()
            // After this the next ticket fetch starts with no stored timestamp.
            fetchTimestampStorage.clear()

            clearChatNotificationsUseCase.execute()

            Logger.debug("User unregistered.")
        } catch (e: Exception) {
            Logger.error("Failed to unregister user.", e)
        }
    }

}
