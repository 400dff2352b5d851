/*
 * Gson request body naming one internal account by its optional account number.
 */
package com.valnonix.mobilebankingkit.api.request.account

import com.google.gson.annotations.SerializedName

data class InternalAccountForCreateAccount(
    @field:SerializedName("AccountNumber")
    val accountNumber: String? = null
)
