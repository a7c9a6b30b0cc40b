package com.syvinor.shake.internal.data.api.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Response of tickets_sync: the changed tickets and the chat participants.
 */
data class FetchTicketsResponse(
    @Expose
    @SerializedName("tickets")
    var tickets: List<ApiTicket>? = null,

    @Expose
    @SerializedName("participants")
    var participants: List<ApiChatParticipant>? = null
)
