package com.valnonix.mobilebankingkit.api.request

import com.google.gson.annotations.SerializedName as JsonName

/**
 * The body holds only the account number under "AccountNumber".
 */
data class IsEndToEndSupportedRequest(
    @field:JsonName("AccountNumber") val accountNumber: String
)
