package com.valnonix.mobilebankingkit.api.request.account

import cc.c_2

/**
 * Both fields default to null, so an empty instance can be built.
 */
data class UpdateAccountNicknameRequest(
    @c_2("AccountNickname")
    val accountNickname: String? = null,
    @c_2("AccountNumber")
    val accountNumber: String? = null
)
