package com.valnonix.mobilebankingkit.api.request.payid

import cc.c_2
import com.valnonix.mobilebankingkit.api.request.location.GeoLocation
import app.status2.ContactType

/**
 * <code>PayIdUpdateRequest</code>
 * <p>
 * This Kotlin file defines the <code>PayIdUpdateRequest</code> class,
 * which represents the request data needed to update a pay identifier.
 */
data class PayIdUpdateRequest(
    @c_2("PayIdIdentifier")
    val identifier: String?,
    @c_2("PayIdName")
    val payIdName: String?,
    @c_2("AccountNumber")
    val accountNumber: String?,
    @c_2("PayIdType")
    val type: ContactType?,
    @c_2("GeoLocation")
    val geoLocation: GeoLocation? = null,
)
