package com.valnonix.mobilebankingkit.api.request.fentetix

import com.google.gson.annotations.SerializedName as JsonName

/**
 * Same JSON shape as EStatementRegistrationRequest; only the type differs.
 */
data class EStatementUpdateRequest(
    @field:JsonName("EmailAddressType")
    val emailAddressType: Int
)
