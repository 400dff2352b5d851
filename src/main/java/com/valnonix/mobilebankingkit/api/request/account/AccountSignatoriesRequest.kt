package com.valnonix.mobilebankingkit.api.request.account

import json.JsonName

/**
 * The account number is required; ViewOnlyAccess stays null, distinct from false, unless passed.
 */
data class AccountSignatoriesRequest(
    @JsonName("AccountNumber")
    val accountNumber:String,
    @JsonName("ViewOnlyAccess")
    val viewOnlyAccess:Boolean? = null,
)
