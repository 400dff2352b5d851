/*
 * Holds one merchant address that Gson parses from JSON, with each capitalised JSON key mapped to
 * a nullable property by @SerializedName. The address comes both split into parts and as one
 * full-address string, along with coordinates and map flags.
 */
package com.valnonix.mobilebankingkit.api.response.lwc

import com.google.gson.annotations.SerializedName

/**
 * Every parameter defaults to null, so Kotlin also generates a no-argument constructor. Any key
 * missing from the JSON stays null, so callers must check each field, including latitude and
 * longitude, before using it.
 */
data class MerchantAddress(
    @SerializedName("AddressCountry") val addressCountry: String? = null,
    @SerializedName("AddressFlatType") val addressFlatType: String? = null,
    @SerializedName("AddressPostcode") val addressPostcode: String? = null,
    @SerializedName("AddressState") val addressState: String? = null,
    @SerializedName("AddressStreetLevel") val addressStreetLevel: String? = null,
    @SerializedName("AddressStreetName") val addressStreetName: String? = null,
    @SerializedName("AddressStreetNumber") val addressStreetNumber: String? = null,
    @SerializedName("AddressStreetType") val addressStreetType: String? = null,
    @SerializedName("AddressSuburb") val addressSuburb: String? = null,
    @SerializedName("AddressType") val addressType: String? = null,
    @SerializedName("AddressUnitNumber") val addressUnitNumber: String? = null,
    @SerializedName("FullAddress") val fullAddress: String? = null,
    @SerializedName("LatLonPrecision") val latLonPrecision: Int? = null,
    @SerializedName("Latitude") val latitude: Double? = null,
    @SerializedName("Longitude") val longitude: Double? = null,
    @SerializedName("Mapable") val mapable: Boolean? = null,
    @SerializedName("StreetViewAvailable") val streetViewAvailable: Boolean? = null
)
