/*
 * Holds one member address record as it arrives in a JSON response, with Gson's SerializedName
 * annotations mapping each JSON key to a Kotlin property. The record carries an identifier, a
 * status and type, a format code and a read-only flag. It also has contact numbers and emails, a
 * validity window of start and end dates, and the address itself, broken into street, postal and
 * regional parts. None of its members hold logic, so the data class serves only as a typed value
 * that callers read after parsing.
 */
package com.valnonix.mobilebankingkit.api.response.memberdetails

import com.google.gson.annotations.SerializedName
import app.codes.AccountStatus
import app.codes.AddressType
import app.codes.PhoneType
import java.util.Date

/**
 * Only the first four properties lack defaults, so a Kotlin caller must supply them. Every other
 * field may be left out and then takes its default, which is null except readOnly, which is true.
 * Several JSON keys differ from property names, for example "PostalCode" maps to postcode and
 * "CountryName" to country. Gson turns the StartDate and EndDate strings into Date objects using
 * whatever date format it is set up with.
 */
data class GetAddressResponse(
    @SerializedName("AddressId") val id: Int,
    @SerializedName("AddressStatus") val status: AccountStatus,
    @SerializedName("AddressTypeId") val type: AddressType,
    @SerializedName("FormatCode") val addressFormat: PhoneType,
    @SerializedName("ReadOnly") val readOnly: Boolean = true,
    @SerializedName("BusinessEmailAddress") val businessEmail: String? = null,
    @SerializedName("HomeEmailAddress") val email: String? = null,
    @SerializedName("FaxExtensionNumber") val faxExtensionNumber: String? = null,
    @SerializedName("FaxNumber") val faxNumber: String? = null,
    @SerializedName("HomePhoneNumberExtension") val homePhoneExtension: String? = null,
    @SerializedName("HomePhoneNumber") val homePhone: String? = null,
    @SerializedName("BusinessPhoneNumberExtension") val businessPhoneExtension: String? = null,
    @SerializedName("BusinessPhoneNumber") val businessPhone: String? = null,
    @SerializedName("MobilePhoneNumberExtension") val mobilePhoneExtension: String? = null,
    @SerializedName("MobilePhoneNumber") val mobilePhone: String? = null,
    @SerializedName("CareOfDetails") val careOfDetails: String? = null,
    @SerializedName("CountryIsoCurrencyCode") val isoCurrenyCode: String? = null,
    @SerializedName("StartDate") val startDate: Date? = null,
    @SerializedName("EndDate") val endDate: Date? = null,
    @SerializedName("PropertyName") val propertyName: String? = null,
    @SerializedName("AddressLine1") val addressLine1: String? = null,
    @SerializedName("AddressLine2") val addressLine2: String? = null,
    @SerializedName("AddressLine3") val addressLine3: String? = null,
    @SerializedName("PoBoxOrFlatNumber") val poBoxOrFlatNumber: String? = null,
    @SerializedName("PoBoxOrFlatType") val poBoxOrFlatType: String? = null,
    @SerializedName("StreetNumber") val streetNumber: String? = null,
    @SerializedName("StreetName") val streetName: String? = null,
    @SerializedName("StreetType") val streetType: String? = null,
    @SerializedName("Suburb") val suburb: String? = null,
    @SerializedName("PostalCode") val postcode: String? = null,
    @SerializedName("City") val city: String? = null,
    @SerializedName("District") val district: String? = null,
    @SerializedName("State") val state: String? = null,
    @SerializedName("Province") val province: String? = null,
    @SerializedName("Region") val region: String? = null,
    @SerializedName("Republic") val republic: String? = null,
    @SerializedName("Territory") val territory: String? = null,
    @SerializedName("CountryName") val country: String? = null
)
