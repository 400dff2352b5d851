/*
 * Gson request body pairing a pay identifier and its name with an account number and a
 * ThreatMetrix session id.
 */
package com.valnonix.mobilebankingkit.api.request.payid

import com.google.gson.annotations.SerializedName
import com.valnonix.mobilebankingkit.api.request.location.GeoLocation

/**
 * Only geoLocation has a default; the other four must be passed, though each may be null.
 */
data class PayIdQuickRequest(
    @SerializedName("PayIdIdentifier")
    val identifier: String?,
    @SerializedName("PayIdName")
    val payIdName: String?,
    @SerializedName("AccountNumber")
    val accountNumber: String?,
    @SerializedName("ThreatMetrixSessionId")
    val threatMetrixSessionId: String?,
    @SerializedName("GeoLocation")
    val geoLocation: GeoLocation? = null,
)
