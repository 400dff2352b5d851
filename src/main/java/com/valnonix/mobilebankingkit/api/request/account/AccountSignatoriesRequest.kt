package com.valnonix.mobilebankingkit.api.request.account

import com.google.gson.annotations.SerializedName as JsonName

/**
 * The account number is required; ViewOnlyAccess stays null, distinct from false, unless passed.
 */
data class AccountSignatoriesRequest(
    @JsonName("AccountNumber")
    val accountNumber:String,
    @JsonName("ViewOnlyAccess")
    val viewOnlyAccess:Boolean? = null,
)
