package com.valnonix.mobilebankingkit.api.request

import com.google.gson.annotations.SerializedName as JsonName

/**
 * The account filter is optional and defaults to null.
 */
data class GetFailedTransactionsRequest(
    @field:JsonName("FromAccountNumber") val fromAccountNumber: String? = null
)
