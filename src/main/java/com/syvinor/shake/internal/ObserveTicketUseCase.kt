/*
 * Returns a flow for one ticket from the repository, but only when a stored user with a non-empty
 * id exists; otherwise it returns null.
 */
package com.syvinor.shake.internal

import com.syvinor.shake.internal.domain.models.Ticket
import kotlinx.coroutines.flow.Flow

typealias TicketFlow = Flow<Ticket>

/**
 * Use case returning flow with ticket, or null if the user has no id.
 */
internal class ObserveTicketUseCase(
    private val ticketRepository: TicketRepository,
    private val userRepository: UserRepository
) : SuspendUseCase<ObserveTicketUseCase.Params, TicketFlow?>() {

    data class Params(val ticketId: String)

    override suspend fun execute(params: Params?): TicketFlow? {
        /**
         * Missing params fall back to an empty ticket id.
         */
        val ticketId = params?.ticketId ?: ""
        val userId = userRepository.getUser()?.userId

        /**
         * A null user, a null id or an empty id all give null.
         */
        return if (userId?.isNotEmpty() == true) {
            ticketRepository.observeTicket(ticketId)
        } else {
            null
        }
    }
}
