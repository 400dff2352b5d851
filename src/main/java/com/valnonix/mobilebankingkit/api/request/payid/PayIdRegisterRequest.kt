package com.valnonix.mobilebankingkit.api.request.payid

import com.google.gson.annotations.SerializedName
import com.valnonix.mobilebankingkit.api.request.location.GeoLocation
import app.status2.ContactType

/**
 * Represents the request data needed to register a pay identifier.
 */
data class PayIdRegisterRequest(
    @SerializedName("PayIdIdentifier")
    val payIdIdentifier: String?,
    @SerializedName("PayIdType")
    val payIdType: ContactType?,
    @SerializedName("PayIdName")
    val payIdName: String?,
    @SerializedName("AccountNumber")
    val accountNumber: String?,
    @SerializedName("VerificationCode")
    val verificationCode: String?,
    @SerializedName("ThreatMetrixSessionId")
    val threatMetrixSessionId: String?,
    @SerializedName("GeoLocation")
    val geoLocation: GeoLocation? = null,
)
