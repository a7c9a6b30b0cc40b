/*
 * Exposes the repository's observed ticket list as a Flow; params are ignored, so null is fine.
 */
package com.syvinor.shake.internal

import kotlinx.coroutines.flow.Flow
import com.syvinor.shake.internal.domain.models.Ticket

internal class GetTicketsUseCase(private val ticketRepository: TicketRepository) :
    AsyncUseCase<Unit, Flow<List<Ticket>>>() {

    override fun execute(params: Unit?): Flow<List<Ticket>> = ticketRepository.observeTickets()
}
