/*
 * Gson model of a merchant lookup reply: the match kind as a MerchantType, a result count, a
 * verified flag and the Merchant list, each null when absent.
 */
package com.valnonix.mobilebankingkit.api.response.lwc

import com.google.gson.annotations.SerializedName

data class MerchantLookupResponse(
    @SerializedName("MatchType") val matchType: MerchantType? = null,
    @SerializedName("NumberOfResults") val numberOfResults: Int? = null,
    @SerializedName("IsVerified") val isVerified: Boolean? = null,
    @SerializedName("Merchants") val merchants: List<Merchant>? = null
)
