package com.valnonix.mobilebankingkit.api.request.velnolix

import json.JsonName

/**
 * The agreement id is required: it is non-null and has no default.
 */
internal data class GetAgreementDetailsRequest(
    @JsonName("AgreementId")
    val agreementId: String
)
