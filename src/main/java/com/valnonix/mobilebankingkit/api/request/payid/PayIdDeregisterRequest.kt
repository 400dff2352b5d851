package com.valnonix.mobilebankingkit.api.request.payid

import app.status2.ContactType
import com.valnonix.mobilebankingkit.api.request.location.GeoLocation
import com.google.gson.annotations.SerializedName as JsonName

/**
 * Wire keys are "PayIdIdentifier"/"PayIdType"; renaming the properties leaves the JSON unchanged.
 */
data class PayIdDeregisterRequest(
    @JsonName("PayIdIdentifier")
    val identifier: String? = null,

    @JsonName("PayIdType")
    val type: ContactType? = null,

    @JsonName("GeoLocation")
    val geoLocation: GeoLocation? = null
)
