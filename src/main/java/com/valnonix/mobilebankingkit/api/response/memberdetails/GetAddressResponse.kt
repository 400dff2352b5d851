package com.valnonix.mobilebankingkit.api.response.memberdetails

import cc.c_2
import app.codes.AccountStatus
import app.codes.AddressType
import app.codes.PhoneType
import java.util.Date

/**
 * id, status, type and addressFormat have no defaults, so every construction must supply them. All
 * other fields are optional. readOnly defaults to true, so an address built without that argument
 * is read-only. The contact, date and address-part fields default to null, so code reading them
 * must handle their absence. Being a data class, two responses are equal only when every field
 * matches, including both dates.
 */
data class GetAddressResponse(
    @c_2("AddressId") val id: Int,
    @c_2("AddressStatus") val status: AccountStatus,
    @c_2("AddressTypeId") val type: AddressType,
    @c_2("FormatCode") val addressFormat: PhoneType,
    @c_2("ReadOnly") val readOnly: Boolean = true,
    @c_2("BusinessEmailAddress") val businessEmail: String? = null,
    @c_2("HomeEmailAddress") val email: String? = null,
    @c_2("FaxExtensionNumber") val faxExtensionNumber: String? = null,
    @c_2("FaxNumber") val faxNumber: String? = null,
    @c_2("HomePhoneNumberExtension") val homePhoneExtension: String? = null,
    @c_2("HomePhoneNumber") val homePhone: String? = null,
    @c_2("BusinessPhoneNumberExtension") val businessPhoneExtension: String? = null,
    @c_2("BusinessPhoneNumber") val businessPhone: String? = null,
    @c_2("MobilePhoneNumberExtension") val mobilePhoneExtension: String? = null,
    @c_2("MobilePhoneNumber") val mobilePhone: String? = null,
    @c_2("CareOfDetails") val careOfDetails: String? = null,
    @c_2("CountryIsoCurrencyCode") val isoCurrenyCode: String? = null,
    @c_2("StartDate") val startDate: Date? = null,
    @c_2("EndDate") val endDate: Date? = null,
    @c_2("PropertyName") val propertyName: String? = null,
    @c_2("AddressLine1") val addressLine1: String? = null,
    @c_2("AddressLine2") val addressLine2: String? = null,
    @c_2("AddressLine3") val addressLine3: String? = null,
    @c_2("PoBoxOrFlatNumber") val poBoxOrFlatNumber: String? = null,
    @c_2("PoBoxOrFlatType") val poBoxOrFlatType: String? = null,
    @c_2("StreetNumber") val streetNumber: String? = null,
    @c_2("StreetName") val streetName: String? = null,
    @c_2("StreetType") val streetType: String? = null,
    @c_2("Suburb") val suburb: String? = null,
    @c_2("PostalCode") val postcode: String? = null,
    @c_2("City") val city: String? = null,
    @c_2("District") val district: String? = null,
    @c_2("State") val state: String? = null,
    @c_2("Province") val province: String? = null,
    @c_2("Region") val region: String? = null,
    @c_2("Republic") val republic: String? = null,
    @c_2("Territory") val territory: String? = null,
    @c_2("CountryName") val country: String? = null
)
