package com.valnonix.mobilebankingkit.api.request.imt

import com.google.gson.annotations.SerializedName as JsonName

/**
 * toCurrencyCode has no default, so callers must pass it, even when it is null.
 */
data class ExchangeRateRequest(
    @JsonName("ToCountryCode") val toCountryCode: String? = null,
    @JsonName("ToCurrencyCode") val toCurrencyCode: String?,
    @JsonName("Amount") val amount: Double,
    @JsonName("UseForeignCurrencyAsBase") val useForeignCurrencyAsBase: Boolean,
)
