package com.syvinor.shake.internal.domain.models

/**
 * A chat message of a ticket; senderId is the id of a chat participant.
 */
data class ChatMessage(
    var id: String? = null,
    var body: String? = null,
    var ticketId: String? = null,
    var timestamp: String? = null,
    var senderId: String? = null,
    var synced: Boolean = false,
    var failed: Boolean? = null,
    var read: Boolean = false
)
