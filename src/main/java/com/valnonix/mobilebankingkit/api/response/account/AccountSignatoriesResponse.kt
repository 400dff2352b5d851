package com.valnonix.mobilebankingkit.api.response.account

import app.account.enums.AccountSignatory
import com.google.gson.annotations.SerializedName as JsonName

/**
 * Defaults to an empty list, so signatories is never null.
 */
data class AccountSignatoriesResponse(
    @JsonName("Signatories") val signatories: List<AccountSignatory> = listOf()
)
