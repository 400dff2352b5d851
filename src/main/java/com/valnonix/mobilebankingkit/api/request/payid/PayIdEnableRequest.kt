/*
 * Gson request body for enabling a pay identifier; each property maps to the capitalized JSON key
 * in its annotation.
 */
package com.valnonix.mobilebankingkit.api.request.payid

import com.google.gson.annotations.SerializedName
import com.valnonix.mobilebankingkit.api.request.location.GeoLocation
import app.status2.ContactType

/**
 * All three fields default to null, so any of them may be omitted at construction.
 */
data class PayIdEnableRequest(
    @SerializedName("PayIdIdentifier")
    val identifier: String? = null,
    @SerializedName("PayIdType")
    val type: ContactType? = null,
    @SerializedName("GeoLocation")
    val geoLocation: GeoLocation? = null,
)
