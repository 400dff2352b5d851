package com.valnonix.mobilebankingkit.api.response.lwc

import json.JsonName

/**
 * Every field defaults to null, so a day with missing keys still builds; callers must treat null
 * hours separately from an empty list.
 */
data class DailyHour(
    @field:JsonName("DayOfWeek")
    val dayOfWeek: DayOfWeek? = null,
    @field:JsonName("Hours")
    val hours: List<Hour>? = null,
    @field:JsonName("Status")
    val status: String? = null
)
