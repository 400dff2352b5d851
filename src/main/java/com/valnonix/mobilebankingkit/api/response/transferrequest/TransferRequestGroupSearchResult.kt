package com.valnonix.mobilebankingkit.api.response.transferrequest

import json.JsonName
import model.status.TransferRequestSearchResult

/**
 * Results is non-null and defaults to an empty list, so callers need no null check.
 */
data class TransferRequestGroupSearchResult(
    @JsonName("Results") val results: List<TransferRequestSearchResult> = emptyList()
)
