/*
 * Returns the chat message flow for a ticket only when the current user has a non-empty userId,
 * and null otherwise, so callers must treat null as meaning no user is registered yet.
 */
package com.syvinor.shake.internal

import kotlinx.coroutines.flow.Flow
import com.syvinor.shake.internal.domain.models.ChatMessage

internal class ObserveChatMessagesUseCase(
    private val ticketRepository: TicketRepository,
    private val userRepository: UserRepository
) : SuspendUseCase<ObserveChatMessagesUseCase.Params, Flow<List<ChatMessage>>>() {

    override suspend fun execute(params: Params?): Flow<List<ChatMessage>>? {
        // With no params the ticket id is empty, and that empty id is still passed to the
        // repository.
        val ticketId = params?.ticketId.orEmpty()
        val user = userRepository.getUser()
        val userId = user?.userId
        return if (!userId.isNullOrEmpty()) {
            // User already registered
            ticketRepository.observeChatMessages(ticketId)
        } else null
    }

    data class Params(val ticketId: String)
}
