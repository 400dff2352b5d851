package com.valnonix.mobilebankingkit.api.request.payid

import app.status2.ContactType
import com.google.gson.annotations.SerializedName as JsonName

/**
 * Only identifier is required; aliasType is sent as "PayIdType", code as "VerificationCode".
 */
data class PayIdDisputeRequest(
    @JsonName("PayIdIdentifier")
    val identifier: String,

    @JsonName("PayIdType")
    val aliasType: ContactType? = null,

    @JsonName("VerificationCode")
    val code: String? = null
)
