package com.valnonix.mobilebankingkit.api.request.velnolix

import com.google.gson.annotations.SerializedName as JsonName

/**
 * The agreement id is required: it is non-null and has no default.
 */
data class GetAgreementDetailsRequest(
    @JsonName("AgreementId")
    val agreementId: String
)
