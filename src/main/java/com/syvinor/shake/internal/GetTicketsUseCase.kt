package com.syvinor.shake.internal

import ai.b_2
import com.syvinor.shake.internal.domain.models.Ticket

/**
 * Loads the ticket list straight from the repository and takes no input.
 */
internal class GetTicketsUseCase(private val ticketRepository: TicketRepository) :
    AsyncUseCase<Unit, b_2<List<Ticket>>>() {

    override fun execute(params: Unit): b_2<List<Ticket>> = ticketRepository.getTickets()
}
