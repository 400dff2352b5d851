package com.valnonix.mobilebankingkit.api.response.lwc

import com.google.gson.annotations.SerializedName as JsonName

/**
 * Both times are non-null raw strings with no default; no time parsing or ordering check happens
 * here.
 */
data class Hour(
    @field:JsonName("FromTime")
    val fromTime: String,
    @field:JsonName("ToTime")
    val toTime: String
)
