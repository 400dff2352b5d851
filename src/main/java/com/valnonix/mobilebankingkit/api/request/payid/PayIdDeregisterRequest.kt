/*
 * Sends a PayId identifier, its ContactType and an optional GeoLocation as JSON, with Gson writing
 * identifier and type under "PayIdIdentifier" and "PayIdType".
 */
package com.valnonix.mobilebankingkit.api.request.payid

import app.status2.ContactType
import com.valnonix.mobilebankingkit.api.request.location.GeoLocation
import com.google.gson.annotations.SerializedName

/**
 * It has the same fields and JSON keys as PayIdDisableRequest, so the two bodies differ only in
 * their Kotlin type.
 */
data class PayIdDeregisterRequest(
    @SerializedName("PayIdIdentifier")
    val identifier: String? = null,

    @SerializedName("PayIdType")
    val type: ContactType? = null,

    @SerializedName("GeoLocation")
    val geoLocation: GeoLocation? = null
)
