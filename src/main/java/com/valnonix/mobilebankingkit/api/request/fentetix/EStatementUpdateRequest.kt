/*
 * Same shape as EStatementRegistrationRequest: a single integer EmailAddressType.
 */
package com.valnonix.mobilebankingkit.api.request.fentetix

import com.google.gson.annotations.SerializedName

data class EStatementUpdateRequest(
    @field:SerializedName("EmailAddressType")
    val emailAddressType: Int
)
