package com.valnonix.mobilebankingkit.api.request.velnolix

import com.google.gson.annotations.SerializedName as JsonName

/**
 * Both fields default to null, so a caller may set either, both or neither.
 */
data class AmendRequest(
    @JsonName("AccountNumber")
    val accountNumber: String? = null,
    @JsonName("PayId")
    val payId: String? = null,
)
