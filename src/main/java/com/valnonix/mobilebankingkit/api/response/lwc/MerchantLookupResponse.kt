package com.valnonix.mobilebankingkit.api.response.lwc

import cc.c_2

/**
 * numberOfResults is held separately and is never checked against the size of merchants.
 */
data class MerchantLookupResponse(
    @c_2("MatchType") val matchType: MerchantType? = null,
    @c_2("NumberOfResults") val numberOfResults: Int? = null,
    @c_2("IsVerified") val isVerified: Boolean? = null,
    @c_2("Merchants") val merchants: List<Merchant>? = null
)
