/*
 * Gson request body asking for an exchange rate on an amount toward a target currency, and
 * optionally a country.
 */
package com.valnonix.mobilebankingkit.api.request.imt

import com.google.gson.annotations.SerializedName

/**
 * Only toCountryCode has a default, so toCurrencyCode must always be passed, even as null.
 */
data class ExchangeRateRequest(
    @SerializedName("ToCountryCode") val toCountryCode: String? = null,
    @SerializedName("ToCurrencyCode") val toCurrencyCode: String?,
    @SerializedName("Amount") val amount: Double,
    @SerializedName("UseForeignCurrencyAsBase") val useForeignCurrencyAsBase: Boolean,
)
