package com.valnonix.mobilebankingkit.api.request.account

import app.resources.AccountType
import com.google.gson.annotations.SerializedName as JsonName

/**
 * Not a data class, so instances compare by identity, without generated copy().
 */
class CancelRoundUpRequest(
    @JsonName("AccountNumber") val accountNumber: String,
    @JsonName("AccountType") val accountType: AccountType

)
