/*
 * Gson model of a merchant's opening hours: a nullable list of DailyHour entries plus a nullable
 * always-open flag.
 */
package com.valnonix.mobilebankingkit.api.response.lwc

import com.google.gson.annotations.SerializedName

data class MerchantHours(
    @SerializedName("DailyHours") val dailyHours: List<DailyHour>? = null,
    @SerializedName("IsAlwaysOpen") val isAlwaysOpen: Boolean? = null
)
