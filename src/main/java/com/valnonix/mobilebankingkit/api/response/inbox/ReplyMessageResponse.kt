/*
 * Gson maps the reply response's "TicketId" field here, and it stays null when absent.
 */
package com.valnonix.mobilebankingkit.api.response.inbox

import com.google.gson.annotations.SerializedName

data class ReplyMessageResponse(
    @SerializedName("TicketId")
    val ticketId: Double? = null,
)
