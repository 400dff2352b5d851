package com.valnonix.mobilebankingkit.api.request.payid

import com.google.gson.annotations.SerializedName
import com.valnonix.mobilebankingkit.api.request.location.GeoLocation
import app.status2.ContactType

/**
 * <code>PayIdUpdateRequest</code>
 * <p>
 * This Kotlin file defines the <code>PayIdUpdateRequest</code> class,
 * which represents the request data needed to update a pay identifier.
 */
data class PayIdUpdateRequest(
    @SerializedName("PayIdIdentifier")
    val identifier: String?,
    @SerializedName("PayIdName")
    val payIdName: String?,
    @SerializedName("AccountNumber")
    val accountNumber: String?,
    @SerializedName("PayIdType")
    val type: ContactType?,
    @SerializedName("GeoLocation")
    val geoLocation: GeoLocation? = null,
)
