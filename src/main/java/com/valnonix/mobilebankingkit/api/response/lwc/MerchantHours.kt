package com.valnonix.mobilebankingkit.api.response.lwc

import cc.c_2

/**
 * A null isAlwaysOpen is distinct from false, and a null dailyHours from an empty list.
 */
data class MerchantHours(
    @c_2("DailyHours") val dailyHours: List<DailyHour>? = null,
    @c_2("IsAlwaysOpen") val isAlwaysOpen: Boolean? = null
)
