package com.valnonix.mobilebankingkit.api.request.transferrequest

import com.google.gson.annotations.SerializedName as JsonName

/**
 * Id, action and uniqueReferenceCode have no defaults; the other fields may be left null.
 */
data class TransferRequestAction(
    @JsonName("TransferRequestId")
    val transferRequestId: Double,
    @JsonName("Action")
    val action: PendingTransferRequestAction?,
    @JsonName("Reason")
    val reason: String? = null,
    @JsonName("MemberSessionId")
    val memberSessionId: String? = null,
    @JsonName("PersonaId")
    val personaId: Long? = null,
    @JsonName("UniqueReferenceCode")
    val uniqueReferenceCode: String,
)
