package com.valnonix.mobilebankingkit.api.response

import com.google.gson.annotations.SerializedName as JsonName
import com.valnonix.mobilebankingkit.model.payee.npp.NppPayee

/**
 * An empty response body gives null for both fields.
 */
data class ValidateAccountResponse(
    @field:JsonName("PreferredNppOverlayType")
    val nppOverlayType: NppPayee.NppSpeed? = null,
    @field:JsonName("PreferredNppOverlayId")
    val preferredNppOverlayId: String? = null,
)
