/*
 * Wraps one optional account number, null by default, under the JSON key AccountNumber.
 */
package com.valnonix.mobilebankingkit.api.request.account

import com.google.gson.annotations.SerializedName

data class AccountOwnersRequest(
    @SerializedName("AccountNumber")
    val accountNumber: String? = null
)
