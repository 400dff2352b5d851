/*
 * Wraps the owner list that Gson reads from the "Members" JSON key.
 */
package com.valnonix.mobilebankingkit.api.response.account

import app.account.enums.AccountOwner
import com.google.gson.annotations.SerializedName

data class AccountOwnersResponse(
    @SerializedName("Members") val members: List<AccountOwner>
)
