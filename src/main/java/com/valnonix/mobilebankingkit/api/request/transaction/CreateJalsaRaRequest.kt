/*
 * Gson request body naming several accounts and a date-time range from BeginDate to EndDate.
 */
package com.valnonix.mobilebankingkit.api.request.transaction

import com.google.gson.annotations.SerializedName
import org.threeten.bp.LocalDateTime

/**
 * No JsonAdapter is set here, so both LocalDateTime fields use whatever LocalDateTime handling the
 * Gson instance provides.
 */
data class CreateJalsaRaRequest(
        @field:SerializedName("AccountNumbers")
        val accountNumbers: List<String>,

        @field:SerializedName("BeginDate")
        val beginDate: LocalDateTime,

        @field:SerializedName("EndDate")
        val endDate: LocalDateTime
)
