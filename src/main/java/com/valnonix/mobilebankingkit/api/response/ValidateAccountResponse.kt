/*
 * Holds the server's account-validation reply; both fields default to null, so a missing key still
 * builds an object.
 */
package com.valnonix.mobilebankingkit.api.response

import com.google.gson.annotations.SerializedName
import com.valnonix.mobilebankingkit.model.payee.npp.NppPayee

/**
 * The wire key "PreferredNppOverlayType" fills nppOverlayType, so its SerializedName string must
 * match exactly.
 */
data class ValidateAccountResponse(
    @field:SerializedName("PreferredNppOverlayType")
    val nppOverlayType: NppPayee.NppSpeed? = null,
    @field:SerializedName("PreferredNppOverlayId")
    val preferredNppOverlayId: String? = null,
)
