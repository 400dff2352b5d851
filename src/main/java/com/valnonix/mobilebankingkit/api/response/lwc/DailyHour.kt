package com.valnonix.mobilebankingkit.api.response.lwc

import com.google.gson.annotations.SerializedName as JsonName
import org.threeten.bp.DayOfWeek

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
