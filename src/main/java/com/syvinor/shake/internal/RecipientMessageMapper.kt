/*
 * Turns a chat message into a display item; null fields become empty strings, a null body hashes
 * to id 0, and messages with equal bodies get the same id.
 */
package com.syvinor.shake.internal

import com.syvinor.shake.internal.domain.models.ChatMessage

internal class RecipientMessageMapper {
    fun map(message: ChatMessage) = RecipientMessageItem(
        text = message.body ?: "",
        time = message.timestamp ?: "",
        id = message.body.hashCode()
    )
}
