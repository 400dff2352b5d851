/*
 * Gson body of optional statement search filters, where every field defaults to null or false.
 */
package com.valnonix.mobilebankingkit.api.request.fentetix

import org.threeten.bp.LocalDateTime
import com.google.gson.annotations.SerializedName

/**
 * How the LocalDateTime fields serialize depends on the type adapter the Gson instance registers,
 * because Gson has no built-in adapter for them.
 */
data class SearchEstatementRequest(
    @field:SerializedName("StatementCycleCode")
    val statementCycleCode: String? = null,
    @field:SerializedName("StatementStartDate")
    val statementStartDate: LocalDateTime? = null,
    @field:SerializedName("StatementEndDate")
    val statementEndDate: LocalDateTime? = null,
    @field:SerializedName("StatementSortBy")
    val statementSortBy: String? = null,
    @field:SerializedName("UserSearch")
    val userSearch: Boolean = false
)
