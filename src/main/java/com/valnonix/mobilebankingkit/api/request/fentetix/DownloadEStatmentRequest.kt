package com.valnonix.mobilebankingkit.api.request.fentetix

import com.google.gson.annotations.SerializedName as JsonName

/**
 * Inserts are included by default; only statementId must be supplied.
 */
data class DownloadEStatmentRequest(
    @field:JsonName("IncludeInserts")
    val includeInserts: Boolean = true,
    @field:JsonName("StatementId")
    val statementId: String
)
