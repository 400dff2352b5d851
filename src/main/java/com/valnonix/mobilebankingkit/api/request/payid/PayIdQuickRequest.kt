package com.valnonix.mobilebankingkit.api.request.payid

import cc.c_2
import com.valnonix.mobilebankingkit.api.request.location.GeoLocation

/**
 * Only geoLocation has a default; the other four must be passed explicitly, even as null.
 */
data class PayIdQuickRequest(
    @c_2("PayIdIdentifier")
    val identifier: String?,
    @c_2("PayIdName")
    val payIdName: String?,
    @c_2("AccountNumber")
    val accountNumber: String?,
    @c_2("ThreatMetrixSessionId")
    val threatMetrixSessionId: String?,
    @c_2("GeoLocation")
    val geoLocation: GeoLocation? = null,
)
