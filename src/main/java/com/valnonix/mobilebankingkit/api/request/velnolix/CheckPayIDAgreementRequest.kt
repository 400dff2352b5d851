package com.valnonix.mobilebankingkit.api.request.velnolix

import com.google.gson.annotations.SerializedName as JsonName

/**
 * PayId is nullable but has no default, so callers must pass it, even as null.
 */
data class CheckPayIDAgreementRequest(
    @JsonName("PayId")
    val payId: String?
)
