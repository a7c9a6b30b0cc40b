package com.syvinor.shake.internal

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * Emits whether a ticket other than the given one has unread messages, or returns null when the
 * user has no id.
 */
internal class HasUnreadTicketsUseCase(
    private val ticketRepository: TicketRepository,
    private val userRepository: UserRepository
) : SuspendUseCase<HasUnreadTicketsUseCase.Params, Flow<Boolean>>() {

    override suspend fun execute(params: Params?): Flow<Boolean>? {
        val ticketId = params?.ticketId
        val userId = userRepository.getUser()?.userId
        return if (!userId.isNullOrEmpty()) {
            ticketRepository.observeTickets().map { tickets ->
                tickets.any { it.id != ticketId && !it.read }
            }
        } else null
    }

    data class Params(val ticketId: String)
}
