package com.valnonix.mobilebankingkit.api.request.account

import com.google.gson.annotations.SerializedName as JsonName

/**
 * The account number defaults to null, so AccountOwnersRequest() needs no arguments.
 */
data class AccountOwnersRequest(
    @JsonName("AccountNumber")
    val accountNumber: String? = null
)
