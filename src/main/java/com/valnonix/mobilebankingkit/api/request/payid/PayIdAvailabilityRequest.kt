package com.valnonix.mobilebankingkit.api.request.payid

import app.status2.ContactType
import com.valnonix.mobilebankingkit.api.request.location.GeoLocation
import com.google.gson.annotations.SerializedName as JsonName

/**
 * Uses bare "Identifier"/"Type" keys, unlike deregister and disable, which prefix them with
 * "PayId".
 */
data class PayIdAvailabilityRequest(
    @JsonName("Identifier")
    val identifier: String? = null,

    @JsonName("Type")
    val type: ContactType? = null,

    @JsonName("GeoLocation")
    val geoLocation: GeoLocation? = null
)
