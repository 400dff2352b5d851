package com.valnonix.mobilebankingkit.api.request.payid

import cc.c_2
import com.valnonix.mobilebankingkit.api.request.location.GeoLocation
import app.status2.ContactType

/**
 * Same fields and null defaults as PayIdEnableRequest, so no argument is required.
 */
data class PayIdRequestPortRequest(
    @c_2("PayIdIdentifier")
    val identifier: String? = null,
    @c_2("PayIdType")
    val type: ContactType? = null,
    @c_2("GeoLocation")
    val geoLocation: GeoLocation? = null,
)
