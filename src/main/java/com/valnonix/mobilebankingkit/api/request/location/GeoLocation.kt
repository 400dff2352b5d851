package com.valnonix.mobilebankingkit.api.request.location

import com.google.gson.annotations.SerializedName

/**
 * Geo Location
 *
 * @property longitude Longitude
 * @property latitude Latitude
 */
data class GeoLocation(
    @SerializedName("Longitude")
    val longitude: String,
    @SerializedName("Latitude")
    val latitude: String,
)
