package com.valnonix.mobilebankingkit.api.response.inbox

import cc.c_2

/**
 * ticketId is nullable with a null default, as in ReplyMessageResponse.
 */
data class SendMessageDaftResponse(
    @c_2("TicketId")
    val ticketId: Double? = null
)
