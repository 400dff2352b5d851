package com.valnonix.mobilebankingkit.api.response.lwc

import cc.c_2

/**
 * Every field is nullable and defaults to null, so any absent value stays null. Callers must
 * null-check each one, including the coordinates and the two flags, before use.
 */
data class MerchantAddress(
    @c_2("AddressCountry") val addressCountry: String? = null,
    @c_2("AddressFlatType") val addressFlatType: String? = null,
    @c_2("AddressPostcode") val addressPostcode: String? = null,
    @c_2("AddressState") val addressState: String? = null,
    @c_2("AddressStreetLevel") val addressStreetLevel: String? = null,
    @c_2("AddressStreetName") val addressStreetName: String? = null,
    @c_2("AddressStreetNumber") val addressStreetNumber: String? = null,
    @c_2("AddressStreetType") val addressStreetType: String? = null,
    @c_2("AddressSuburb") val addressSuburb: String? = null,
    @c_2("AddressType") val addressType: String? = null,
    @c_2("AddressUnitNumber") val addressUnitNumber: String? = null,
    @c_2("FullAddress") val fullAddress: String? = null,
    @c_2("LatLonPrecision") val latLonPrecision: Int? = null,
    @c_2("Latitude") val latitude: Double? = null,
    @c_2("Longitude") val longitude: Double? = null,
    @c_2("Mapable") val mapable: Boolean? = null,
    @c_2("StreetViewAvailable") val streetViewAvailable: Boolean? = null
)
