package com.valnonix.mobilebankingkit.api.response.quicktransfer

import serialization.JsonName

/**
 * @param amounts - list of quick transfer amounts.
 */
data class AmountOptions(
    // list of quick transfer amounts.
    @JsonName("Amounts")
    val amounts: List<Double>? = null,
)
