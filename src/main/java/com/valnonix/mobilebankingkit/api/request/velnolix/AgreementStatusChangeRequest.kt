package com.valnonix.mobilebankingkit.api.request.velnolix

import com.google.gson.annotations.SerializedName as JsonName

/**
 * Status is required: it is non-null and has no default.
 */
data class AgreementStatusChangeRequest(
    @JsonName("Status")
    val status: AgreementStatusChange?
)
