/*
 * Pairs a nullable account number with a required integer sort order as a Gson request body.
 */
package com.valnonix.mobilebankingkit.api.request.account

import com.google.gson.annotations.SerializedName

data class AccountOrderRequest(
    @SerializedName("AccountNumber")
    val accountNumber: String?,
    @SerializedName("SortOrder")
    val sortOrder: Int,
)
