/*
 * Request body with an optional FromAccountNumber filter that defaults to null.
 */
package com.valnonix.mobilebankingkit.api.request

import com.google.gson.annotations.SerializedName

data class GetFailedTransactionsRequest(
    @field:SerializedName("FromAccountNumber") val fromAccountNumber: String? = null
)
