/*
 * Requires an account number and adds an optional view-only flag, left null unless the caller
 * supplies it.
 */
package com.valnonix.mobilebankingkit.api.request.account

import com.google.gson.annotations.SerializedName

data class AccountSignatoriesRequest(
    @SerializedName("AccountNumber")
    val accountNumber:String,
    @SerializedName("ViewOnlyAccess")
    val viewOnlyAccess:Boolean? = null,
)
