/*
 * Pairs an identifier with its ContactType and an optional GeoLocation as a Gson request body,
 * where every field may be null.
 */
package com.valnonix.mobilebankingkit.api.request.payid

import app.status2.ContactType
import com.valnonix.mobilebankingkit.api.request.location.GeoLocation
import com.google.gson.annotations.SerializedName

/**
 * These keys are plain "Identifier" and "Type", unlike the "PayId"-prefixed keys of the
 * deregister, disable and dispute bodies.
 */
data class PayIdAvailabilityRequest(
    @SerializedName("Identifier")
    val identifier: String? = null,

    @SerializedName("Type")
    val type: ContactType? = null,

    @SerializedName("GeoLocation")
    val geoLocation: GeoLocation? = null
)
