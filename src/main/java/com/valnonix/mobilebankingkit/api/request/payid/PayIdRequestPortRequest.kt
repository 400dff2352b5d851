/*
 * Gson request body holding a pay identifier, its ContactType and an optional GeoLocation under
 * the annotated JSON keys.
 */
package com.valnonix.mobilebankingkit.api.request.payid

import com.google.gson.annotations.SerializedName
import com.valnonix.mobilebankingkit.api.request.location.GeoLocation
import app.status2.ContactType

/**
 * Every field defaults to null.
 */
data class PayIdRequestPortRequest(
    @SerializedName("PayIdIdentifier")
    val identifier: String? = null,
    @SerializedName("PayIdType")
    val type: ContactType? = null,
    @SerializedName("GeoLocation")
    val geoLocation: GeoLocation? = null,
)
