package com.valnonix.mobilebankingkit.api.response.inbox

import cc.c_2

import com.valnonix.mobilebankingkit.model.inbox.MessageSummary

/**
 * DTO response contains list of messages [MessageSummary] , and total pages , total records
 */
data class MessageSummaryResponse(
    @c_2("Messages")
    val messages: List<MessageSummary>? = null,

    @c_2("TotalRecords")
    val totalRecords: Int? = null,

    @c_2("TotalPages")
    val totalPages: Int = 0
)
