/*
 * Pairs an account with a round-up account, each given by number and AccountType, and adds an
 * optional round-up amount.
 */
package com.valnonix.mobilebankingkit.api.request.account

import app.resources.AccountType

import com.google.gson.annotations.SerializedName

/**
 * Only roundupAmount has a null default; the other four values must be given at construction.
 */
data class RegisterRoundUpRequest(
    @SerializedName("AccountNumber")
    val accountNumber: String,
    @SerializedName("AccountType")
    val accountType: AccountType,
    @SerializedName("RoundupAccountNumber")
    val roundUpAccountNumber: String,
    @SerializedName("RoundupAccountType")
    val roundupAccountType: AccountType,
    @SerializedName("RoundupAmount")
    val roundupAmount: Double? = null
)
