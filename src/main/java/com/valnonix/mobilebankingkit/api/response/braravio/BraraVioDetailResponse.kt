package com.valnonix.mobilebankingkit.api.response.braravio

import serialization.JsonName

/**
 * A response without "Balances" leaves the list null, not empty.
 */
data class BraraVioDetailResponse(
    // list of balances of the accounts
    @JsonName("Balances")
    val braraVioList: List<BraraVio>? = null,
)
