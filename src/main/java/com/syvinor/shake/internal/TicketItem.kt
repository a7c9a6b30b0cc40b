package com.syvinor.shake.internal

internal class TicketItem(
    val title: String,
    val time: String,
    val screenshot: String?,
    id: Int = (title + time).hashCode() + 1,
    tag: String = ""
) : VersionTag(id, 10, tag)
