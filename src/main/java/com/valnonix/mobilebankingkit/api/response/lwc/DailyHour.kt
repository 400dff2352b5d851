/*
 * Gson model of one weekday's opening hours, pairing the day with its time ranges and a status
 * string.
 */
package com.valnonix.mobilebankingkit.api.response.lwc

import com.google.gson.annotations.SerializedName
import org.threeten.bp.DayOfWeek

/**
 * Gson matches DayOfWeek by enum constant name, so an unrecognised day string leaves dayOfWeek
 * null.
 */
data class DailyHour(
    @field:SerializedName("DayOfWeek")
    val dayOfWeek: DayOfWeek? = null,
    @field:SerializedName("Hours")
    val hours: List<Hour>? = null,
    @field:SerializedName("Status")
    val status: String? = null
)
