/*
 * Sends a required account number and an AccountType value under capitalized JSON keys.
 */
package com.valnonix.mobilebankingkit.api.request.account

import app.resources.AccountType
import com.google.gson.annotations.SerializedName

/**
 * A plain class rather than a data class, so instances compare by identity and have no generated
 * copy method.
 */
class CancelRoundUpRequest(
    @SerializedName("AccountNumber") val accountNumber: String,
    @SerializedName("AccountType") val accountType: AccountType

)
