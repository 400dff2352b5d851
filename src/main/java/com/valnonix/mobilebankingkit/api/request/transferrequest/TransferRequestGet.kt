package com.valnonix.mobilebankingkit.api.request.transferrequest

import json.JsonName

/**
 * Serialized key is TransferRequestId, the same key TransferRequestAction uses for its id.
 */
internal data class TransferRequestGet(
    @JsonName("TransferRequestId")
    val id: Double,
)
