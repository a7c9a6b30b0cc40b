/*
 * Turns domain tickets into ticket rows, one per ticket in the same order, with empty strings for
 * a missing title or time.
 */
package com.syvinor.shake.internal

import com.syvinor.shake.internal.domain.models.Ticket

internal class TicketItemMapper {

    fun mapTickets(tickets: List<Ticket>): List<TicketItem> {
        return tickets.map { ticket ->
            TicketItem(
                title = ticket.title ?: "",
                time = ticket.timeFrame ?: "",
                screenshot = ticket.screenshot
            )
        }
    }
}
