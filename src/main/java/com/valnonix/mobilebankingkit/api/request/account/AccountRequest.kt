/*
 * Sends an account number, empty by default, and an IncludeVisaRefundType flag that stays false
 * unless the caller sets it.
 */
package com.valnonix.mobilebankingkit.api.request.account

import com.google.gson.annotations.SerializedName

data class AccountRequest(
    @SerializedName("AccountNumber")
    val accountNumber:String = "",
    @SerializedName("IncludeVisaRefundType")
    val includeVisaRefundType:Boolean = false,
)
