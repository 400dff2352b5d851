/*
 * Request body pairing one OptIn flag with an account list that Gson writes under Accounts.
 */
package com.valnonix.mobilebankingkit.api.request.braravio

import com.google.gson.annotations.SerializedName

data class OptInOutRequest(
    @field:SerializedName("OptIn")
    val optIn: Boolean? = null,
    @field:SerializedName("Accounts")
    val braraVioAccounts: List<BraraVioAccount>? = null
)
