package com.valnonix.mobilebankingkit.api.request

import json.JsonName

/**
 * The account filter is optional and defaults to null.
 */
data class GetFailedTransactionsRequest(
    @field:JsonName("FromAccountNumber") val fromAccountNumber: String? = null
)
