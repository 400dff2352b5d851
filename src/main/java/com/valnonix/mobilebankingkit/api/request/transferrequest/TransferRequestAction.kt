/*
 * Gson request body that applies an action to one transfer request, keyed by its id.
 */
package com.valnonix.mobilebankingkit.api.request.transferrequest

import com.google.gson.annotations.SerializedName

/**
 * Action and uniqueReferenceCode have no defaults, so callers must pass them; action may still be
 * null.
 */
data class TransferRequestAction(
    @SerializedName("TransferRequestId")
    val transferRequestId: Double,
    @SerializedName("Action")
    val action: PendingTransferRequestAction?,
    @SerializedName("Reason")
    val reason: String? = null,
    @SerializedName("MemberSessionId")
    val memberSessionId: String? = null,
    @SerializedName("PersonaId")
    val personaId: Long? = null,
    @SerializedName("UniqueReferenceCode")
    val uniqueReferenceCode: String,
)
