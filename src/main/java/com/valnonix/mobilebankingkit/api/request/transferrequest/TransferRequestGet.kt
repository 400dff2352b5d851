/*
 * Gson request body that fetches one transfer request by its id.
 */
package com.valnonix.mobilebankingkit.api.request.transferrequest

import com.google.gson.annotations.SerializedName

data class TransferRequestGet(
    @SerializedName("TransferRequestId")
    val id: Double,
)
