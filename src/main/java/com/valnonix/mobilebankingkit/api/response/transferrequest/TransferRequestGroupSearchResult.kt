/*
 * Wraps the Results array of a transfer request search, and the empty-list default covers
 * instances built directly in Kotlin.
 */
package com.valnonix.mobilebankingkit.api.response.transferrequest

import com.google.gson.annotations.SerializedName
import model.status.TransferRequestSearchResult

data class TransferRequestGroupSearchResult(
    @SerializedName("Results") val results: List<TransferRequestSearchResult> = emptyList()
)
