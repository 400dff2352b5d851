/*
 * Serializes the same three nullable fields under the same keys as the deregister body, so the
 * JSON alone cannot tell the two requests apart.
 */
package com.valnonix.mobilebankingkit.api.request.payid

import app.status2.ContactType
import com.valnonix.mobilebankingkit.api.request.location.GeoLocation
import com.google.gson.annotations.SerializedName

data class PayIdDisableRequest(
    @SerializedName("PayIdIdentifier")
    val identifier: String? = null,

    @SerializedName("PayIdType")
    val type: ContactType? = null,

    @SerializedName("GeoLocation")
    val geoLocation: GeoLocation? = null
)
