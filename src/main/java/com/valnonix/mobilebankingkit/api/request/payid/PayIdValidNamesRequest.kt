package com.valnonix.mobilebankingkit.api.request.payid

import com.google.gson.annotations.SerializedName as JsonName

/**
 * The account number is required here: it is non-null and has no default.
 */
data class PayIdValidNamesRequest(
    @JsonName("AccountNumber")
    val accountNumber: String
)
