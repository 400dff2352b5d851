package com.valnonix.mobilebankingkit.api.request.payid

import cc.c_2
import com.valnonix.mobilebankingkit.api.request.location.GeoLocation
import app.status2.ContactType

/**
 * Represents the request data needed to register a pay identifier.
 */
data class PayIdRegisterRequest(
    @c_2("PayIdIdentifier")
    val payIdIdentifier: String?,
    @c_2("PayIdType")
    val payIdType: ContactType?,
    @c_2("PayIdName")
    val payIdName: String?,
    @c_2("AccountNumber")
    val accountNumber: String?,
    @c_2("VerificationCode")
    val verificationCode: String?,
    @c_2("ThreatMetrixSessionId")
    val threatMetrixSessionId: String?,
    @c_2("GeoLocation")
    val geoLocation: GeoLocation? = null,
)
