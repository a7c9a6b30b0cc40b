/*
 * Carries a ticket reply: Gson writes ticketId, type and body under the keys ticket_id,
 * ticket_type and message, so property names differ from the wire format.
 */
package com.syvinor.shake.internal.data.api.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class ReplyTicketRequest(
    @Expose
    @SerializedName("ticket_id")
    var ticketId: String? = null,

    @Expose
    @SerializedName("ticket_type")
    var type: String? = null,

    @Expose
    @SerializedName("message")
    var body: String? = null
)
