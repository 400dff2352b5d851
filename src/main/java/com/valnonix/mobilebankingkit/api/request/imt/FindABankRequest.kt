package com.valnonix.mobilebankingkit.api.request.imt

import com.google.gson.annotations.SerializedName as JsonName

/**
 * Only countryCode and currencyCode are required; every other search field defaults to null, so
 * any subset can be sent.
 */
data class FindABankRequest(
    @JsonName("IBAN") val iban: String? = null,
    @JsonName("BankName") val bankName: String? = null,
    @JsonName("SwiftOrRoutingCode") val swiftOrRoutingCode: String? = null,
    @JsonName("BankAddress") val bankAddress: String? = null,
    @JsonName("BankCity") val bankCity: String? = null,
    @JsonName("BankState") val bankState: String? = null,
    @JsonName("CountryCode") val countryCode: String,
    @JsonName("CurrencyCode") val currencyCode: String,
)
