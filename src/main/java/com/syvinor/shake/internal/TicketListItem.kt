/*
 * Ticket list row data. The default id hashes title plus time, so two rows with the same title and
 * time share an id.
 */
package com.syvinor.shake.internal

internal class TicketListItem(
    val ticketId: String,
    val title: String,
    val subtitle: String,
    val time: String,
    val badge: String?,
    val unread: Boolean = true,
    val onPressed: (String) -> Unit,
    id: Int = (title + time).hashCode(),
    tag: String = "",
) : ComponentItem(id, 8, tag)
