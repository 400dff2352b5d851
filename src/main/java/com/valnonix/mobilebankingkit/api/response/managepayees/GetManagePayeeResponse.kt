/*
 * Carries the account signatories that Gson reads from the "Signatories" key, defaulting to an
 * empty list.
 */
package com.valnonix.mobilebankingkit.api.response.managepayees

import app.account.enums.AccountSignatory
import com.google.gson.annotations.SerializedName

data class GetManagePayeeResponse(
    @field:SerializedName("Signatories") val signatories: List<AccountSignatory> = emptyList(),
)
