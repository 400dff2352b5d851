/*
 * One opening interval, holding its start and end times as unparsed strings.
 */
package com.valnonix.mobilebankingkit.api.response.lwc

import com.google.gson.annotations.SerializedName

data class Hour(
    @field:SerializedName("FromTime")
    val fromTime: String,
    @field:SerializedName("ToTime")
    val toTime: String
)
