/*
 * Ticket row data whose default id is the hash of title plus time, plus one.
 */
package com.syvinor.shake.internal

internal class TicketItem(
    val title: String,
    val time: String,
    val screenshot: String?,
    id: Int = (title + time).hashCode() + 1,
    tag: String = ""
) : ComponentItem(id, 10, tag)
