/*
 * Maps domain tickets to list rows, one row per ticket, in the same order.
 */
package com.syvinor.shake.internal

import com.syvinor.shake.internal.domain.models.Ticket

internal class TicketListMapper {
    fun mapToItems(
        tickets: List<Ticket>,
        onPressed: (ticketId: String) -> Unit
    ): List<TicketListItem> {
        // Null text fields become empty strings, unread is the inverse of read, and all rows share
        // onPressed.
        return tickets.map { ticket ->
            TicketListItem(
                ticket.id ?: "",
                ticket.title ?: "",
                ticket.type ?: "",
                ticket.timeFrame ?: "",
                ticket.screenshot,
                !ticket.read,
                onPressed
            )
        }
    }
}
