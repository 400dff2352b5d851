package com.valnonix.mobilebankingkit.api.response.managepayees

import app.account.enums.AccountSignatory
import cc.c_2

/**
 * Signatories defaults to an empty list, so no-argument construction needs no null handling.
 */
data class GetManagePayeeResponse(
    @field:c_2("Signatories") val signatories: List<AccountSignatory> = emptyList(),
)
