package com.valnonix.mobilebankingkit.api.request.account

import app.resources.AccountType

import cc.c_2

/**
 * Both account number and type pairs are required; only the round-up amount is optional,
 * defaulting to null.
 */
data class RegisterRoundUpRequest(
    @c_2("AccountNumber")
    val accountNumber: String,
    @c_2("AccountType")
    val accountType: AccountType,
    @c_2("RoundupAccountNumber")
    val roundUpAccountNumber: String,
    @c_2("RoundupAccountType")
    val roundupAccountType: AccountType,
    @c_2("RoundupAmount")
    val roundupAmount: Double? = null
)
