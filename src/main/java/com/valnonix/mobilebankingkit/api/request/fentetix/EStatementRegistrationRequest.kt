/*
 * Gson body that carries only an integer EmailAddressType for e-statement registration.
 */
package com.valnonix.mobilebankingkit.api.request.fentetix

import com.google.gson.annotations.SerializedName

data class EStatementRegistrationRequest(
    @field:SerializedName("EmailAddressType")
    val emailAddressType: Int
)
