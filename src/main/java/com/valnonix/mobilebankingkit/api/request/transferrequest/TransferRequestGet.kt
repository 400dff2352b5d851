package com.valnonix.mobilebankingkit.api.request.transferrequest

import com.google.gson.annotations.SerializedName as JsonName

/**
 * Serialized key is TransferRequestId, the same key TransferRequestAction uses for its id.
 */
data class TransferRequestGet(
    @JsonName("TransferRequestId")
    val id: Double,
)
