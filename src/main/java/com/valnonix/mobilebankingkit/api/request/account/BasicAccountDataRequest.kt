package com.valnonix.mobilebankingkit.api.request.account

import com.google.gson.annotations.SerializedName as JsonName

/**
 * ForceFetchData defaults to true, so callers must pass false to skip forcing.
 */
data class BasicAccountDataRequest(
    @JsonName("ForceFetchData")
    val forceFetchData: Boolean? = true,
    @JsonName("PayIdLinkedAccount")
    val payIdLinkedAccount: String? = null,
)
