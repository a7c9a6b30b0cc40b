package com.syvinor.shake.internal

import androidx.annotation.StringRes

/**
 * Chat bubble of a message sent from this device, type 12. A null message id becomes empty; the
 * default id hashes the text.
 */
internal class MessageItem(
    messageId: String?,
    val text: String,
    time: String?,
    val isFailed: Boolean = false,
    var isPending: Boolean = false,
    @StringRes val progress: Int? = null,
    var isExpanded: Boolean = false,
    val onClick: ((String) -> Unit)? = null,
    messageHash: Int = text.hashCode(),
    tag: String = ""
) : ChatItem(time, messageHash, 12, tag) {

    val messageId: String = messageId.orEmpty()
}
