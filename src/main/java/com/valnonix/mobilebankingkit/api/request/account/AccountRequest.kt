package com.valnonix.mobilebankingkit.api.request.account

import com.google.gson.annotations.SerializedName as JsonName

/**
 * Both fields have defaults; the Visa refund type is excluded unless requested.
 */
data class AccountRequest(
    @JsonName("AccountNumber")
    val accountNumber:String = "",
    @JsonName("IncludeVisaRefundType")
    val includeVisaRefundType:Boolean = false,
)
