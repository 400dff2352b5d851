package com.valnonix.mobilebankingkit.api.request.account

import com.google.gson.annotations.SerializedName as JsonName

/**
 * SortOrder must always be supplied, while the account number may be null.
 */
data class AccountOrderRequest(
    @JsonName("AccountNumber")
    val accountNumber: String?,
    @JsonName("SortOrder")
    val sortOrder: Int,
)
