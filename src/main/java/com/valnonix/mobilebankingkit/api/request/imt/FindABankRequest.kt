/*
 * Gson request body for a bank lookup, where country and currency codes are required and the IBAN,
 * name, code and address fields are optional.
 */
package com.valnonix.mobilebankingkit.api.request.imt

import com.google.gson.annotations.SerializedName

/**
 * Every optional field defaults to null, so callers can use named arguments to set any subset.
 */
data class FindABankRequest(
    @SerializedName("IBAN") val iban: String? = null,
    @SerializedName("BankName") val bankName: String? = null,
    @SerializedName("SwiftOrRoutingCode") val swiftOrRoutingCode: String? = null,
    @SerializedName("BankAddress") val bankAddress: String? = null,
    @SerializedName("BankCity") val bankCity: String? = null,
    @SerializedName("BankState") val bankState: String? = null,
    @SerializedName("CountryCode") val countryCode: String,
    @SerializedName("CurrencyCode") val currencyCode: String,
)
