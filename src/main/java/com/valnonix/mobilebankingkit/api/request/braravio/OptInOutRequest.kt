package com.valnonix.mobilebankingkit.api.request.braravio

import cc.c_2

/**
 * Both fields default to null, so a request can be built with either left unset.
 */
data class OptInOutRequest(
    @field:c_2("OptIn")
    val optIn: Boolean? = null,
    @field:c_2("Accounts")
    val braraVioAccounts: List<BraraVioAccount>? = null
)
