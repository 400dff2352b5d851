package com.valnonix.mobilebankingkit.api.request.fentetix

import com.google.gson.annotations.SerializedName as JsonName

/**
 * EmailAddressType is sent as a raw Int, unchecked here.
 */
data class EStatementRegistrationRequest(
    @field:JsonName("EmailAddressType")
    val emailAddressType: Int
)
