/*
 * Starts the ticket notification fetch in the background, but only when the ticket repository
 * reports that it should initialise.
 */
package com.syvinor.shake.internal

import kotlinx.coroutines.launch

internal class InitTicketsUseCase(
    private val fetchTicketsUseCase: ShowTicketNotificationsUseCase,
    private val ticketRepository: TicketRepository
) : AsyncUseCase<Unit, Unit>() {

    override fun execute(params: Unit?) {
        scope.launch {
            if (ticketRepository.shouldInit()) {
                fetchTicketsUseCase.execute()
            }
        }
    }
}
