/*
 * Gives the flow of chat participants only while a user with a non-empty id is logged in, and null
 * otherwise; params are ignored.
 */
package com.syvinor.shake.internal

import com.syvinor.shake.internal.domain.models.ChatParticipant
import kotlinx.coroutines.flow.Flow

internal class ObserveChatParticipantsUseCase(
    private val ticketRepository: TicketRepository,
    private val userRepository: UserRepository
) : SuspendUseCase<Unit, Flow<List<ChatParticipant>>>() {

    override suspend fun execute(params: Unit?): Flow<List<ChatParticipant>>? {
        val userId = userRepository.getUser()?.userId
        return if (!userId.isNullOrEmpty()) {
            ticketRepository.observeChatParticipants()
        } else null
    }
}
