package com.valnonix.mobilebankingkit.api.request

import com.google.gson.annotations.SerializedName as JsonName

/**
 * Both the BSB and account number may be null.
 */
data class ValidateAccountRequest(
    @field:JsonName("Bsb") var bsb: String?,
    @field:JsonName("AccountNumber") var accountNumber: String?
)
