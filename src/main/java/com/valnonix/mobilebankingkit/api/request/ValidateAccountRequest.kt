/*
 * Request body pairing a BSB with an account number. Both may be null.
 */
package com.valnonix.mobilebankingkit.api.request

import com.google.gson.annotations.SerializedName

data class ValidateAccountRequest(
    @field:SerializedName("Bsb") var bsb: String?,
    @field:SerializedName("AccountNumber") var accountNumber: String?
)
