package com.valnonix.mobilebankingkit.api.response.braravio

import com.google.gson.annotations.SerializedName

/**
 * A response without "Balances" leaves the list null, not empty.
 */
data class BraraVioDetailResponse(
    // list of balances of the accounts
    @SerializedName("Balances")
    val braraVioList: List<BraraVio>? = null,
)
