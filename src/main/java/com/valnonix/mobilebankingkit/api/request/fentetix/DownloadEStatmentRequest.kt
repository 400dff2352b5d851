/*
 * Gson body that asks for one statement by its id, with inserts included unless the caller passes
 * false.
 */
package com.valnonix.mobilebankingkit.api.request.fentetix

import com.google.gson.annotations.SerializedName

data class DownloadEStatmentRequest(
    @field:SerializedName("IncludeInserts")
    val includeInserts: Boolean = true,
    @field:SerializedName("StatementId")
    val statementId: String
)
