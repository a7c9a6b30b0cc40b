package com.syvinor.shake.internal.data.api.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Body of a request that marks a ticket's messages as read.
 */
data class ReadTicketRequest(
    @Expose
    @SerializedName("ticket_id")
    var ticketId: String? = null,

    @Expose
    @SerializedName("ticket_type")
    var type: String? = null
)
