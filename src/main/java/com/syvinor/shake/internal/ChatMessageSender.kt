/*
 * Sends a trimmed chat message to a ticket as the current user, and does nothing when there is no
 * user or the user id is null or empty.
 */
package com.syvinor.shake.internal

import com.syvinor.shake.internal.domain.models.User

internal class ChatMessageSender(
    private val ticketRepository: TicketRepository,
    private val userRepository: UserRepository
) : SuspendUseCase<ChatMessageSender.Params, Unit>() {

    data class Params(val ticketId: String, val message: String)

    override suspend fun execute(params: Params?) {
        /**
         * A null params gives an empty ticket id and message, which are still sent when a user id
         * exists.
         */
        val ticketId = params?.ticketId ?: ""
        val message = params?.message ?: ""
        val userId = userRepository.fetchUser()?.userId
        if (userId.isNullOrEmpty()) return

        ticketRepository.sendMessageToTicket(
            userId,
            ticketId,
            message.trim(),
        )
    }
}
