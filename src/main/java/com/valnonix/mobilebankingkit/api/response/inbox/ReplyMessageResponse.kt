package com.valnonix.mobilebankingkit.api.response.inbox

import cc.c_2

/**
 * ticketId is a nullable Double defaulting to null; callers must handle absence.
 */
data class ReplyMessageResponse(
    @c_2("TicketId")
    val ticketId: Double? = null,
)
