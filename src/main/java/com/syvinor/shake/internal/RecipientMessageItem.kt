/*
 * Chat entry holding message text, plus mutable expanded and selected flags, built on ChatItem.
 */
package com.syvinor.shake.internal

internal class RecipientMessageItem(
    val text: String = "",
    time: String = "",
    var expanded: Boolean = false,
    var selected: Boolean = false,
    id: Int = -1,
    tag: String = ""
) : ChatItem(time, id, 13, tag)
