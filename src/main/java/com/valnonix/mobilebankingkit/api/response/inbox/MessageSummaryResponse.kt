package com.valnonix.mobilebankingkit.api.response.inbox

import com.google.gson.annotations.SerializedName

import com.valnonix.mobilebankingkit.model.inbox.MessageSummary

/**
 * DTO response contains list of messages [MessageSummary] , and total pages , total records
 */
data class MessageSummaryResponse(
    @SerializedName("Messages")
    val messages: List<MessageSummary>? = null,

    @SerializedName("TotalRecords")
    val totalRecords: Int? = null,

    @SerializedName("TotalPages")
    val totalPages: Int = 0
)
