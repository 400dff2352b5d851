package com.valnonix.mobilebankingkit.api.response.quicktransfer

import com.google.gson.annotations.SerializedName

/**
 * @param amounts - list of quick transfer amounts.
 */
data class AmountOptions(
    // list of quick transfer amounts.
    @SerializedName("Amounts")
    val amounts: List<Double>? = null,
)
