/*
 * Carries a PayId identifier, its ContactType and a verification code as a Gson request body, with
 * no GeoLocation.
 */
package com.valnonix.mobilebankingkit.api.request.payid

import app.status2.ContactType
import com.google.gson.annotations.SerializedName

/**
 * identifier is the only required constructor argument, while aliasType and code go out as
 * "PayIdType" and "VerificationCode".
 */
data class PayIdDisputeRequest(
    @SerializedName("PayIdIdentifier")
    val identifier: String,

    @SerializedName("PayIdType")
    val aliasType: ContactType? = null,

    @SerializedName("VerificationCode")
    val code: String? = null
)
