/*
 * Maps a ChatMessage to a MessageItem: a missing id, body or timestamp becomes empty, and a
 * missing failed flag becomes false. messageHash uses the raw body, and a null body hashes to 0.
 */
package com.syvinor.shake.internal

import com.syvinor.shake.internal.domain.models.ChatMessage

internal class SenderMessageMapper {
    fun map(message: ChatMessage, onPressed: (message: String) -> Unit): MessageItem {
        return MessageItem(
            messageId = message.id.orEmpty(),
            text = message.body.orEmpty(),
            time = message.timestamp.orEmpty(),
            isFailed = message.failed ?: false,
            onClick = onPressed,
            messageHash = message.body.hashCode(),
        )
    }
}
