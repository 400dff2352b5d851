/*
 * Carries the "TicketId" returned after sending a draft, which defaults to null when absent.
 */
package com.valnonix.mobilebankingkit.api.response.inbox

import com.google.gson.annotations.SerializedName

data class SendMessageDaftResponse(
    @SerializedName("TicketId")
    val ticketId: Double? = null
)
