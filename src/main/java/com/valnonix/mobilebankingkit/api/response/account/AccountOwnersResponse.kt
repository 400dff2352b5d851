package com.valnonix.mobilebankingkit.api.response.account

import app.account.enums.AccountOwner
import com.google.gson.annotations.SerializedName as JsonName

/**
 * Members is non-null with no default, unlike the signatories list.
 */
data class AccountOwnersResponse(
    @JsonName("Members") val members: List<AccountOwner>
)
