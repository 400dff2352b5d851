package com.valnonix.mobilebankingkit.api.request.payid

import app.status2.ContactType
import com.valnonix.mobilebankingkit.api.request.location.GeoLocation
import com.google.gson.annotations.SerializedName as JsonName

/**
 * Same fields and wire keys as PayIdDeregisterRequest; all three fields may be omitted.
 */
data class PayIdDisableRequest(
    @JsonName("PayIdIdentifier")
    val identifier: String? = null,

    @JsonName("PayIdType")
    val type: ContactType? = null,

    @JsonName("GeoLocation")
    val geoLocation: GeoLocation? = null
)
