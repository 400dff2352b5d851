package com.valnonix.mobilebankingkit.api.request.fentetix

import date.ApiDate
import com.google.gson.annotations.SerializedName as JsonName

/**
 * Every filter is optional; a default instance carries no filters and UserSearch false.
 */
data class SearchEstatementRequest(
    @field:JsonName("StatementCycleCode")
    val statementCycleCode: String? = null,
    @field:JsonName("StatementStartDate")
    val statementStartDate: ApiDate? = null,
    @field:JsonName("StatementEndDate")
    val statementEndDate: ApiDate? = null,
    @field:JsonName("StatementSortBy")
    val statementSortBy: String? = null,
    @field:JsonName("UserSearch")
    val userSearch: Boolean = false
)
