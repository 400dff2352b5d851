/*
 * Request body that sets an account's nickname by account number; both values may be null.
 */
package com.valnonix.mobilebankingkit.api.request.account

import com.google.gson.annotations.SerializedName

data class UpdateAccountNicknameRequest(
    @SerializedName("AccountNickname")
    val accountNickname: String? = null,
    @SerializedName("AccountNumber")
    val accountNumber: String? = null
)
