/*
 * Wraps signatories from the "Signatories" JSON key; constructing it without arguments gives an
 * empty list.
 */
package com.valnonix.mobilebankingkit.api.response.account

import app.account.enums.AccountSignatory
import com.google.gson.annotations.SerializedName

data class AccountSignatoriesResponse(
    @SerializedName("Signatories") val signatories: List<AccountSignatory> = listOf()
)
