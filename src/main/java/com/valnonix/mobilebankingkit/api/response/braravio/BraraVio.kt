package com.valnonix.mobilebankingkit.api.response.braravio

import serialization.JsonName

/**
 * @param description - Description of account
 * @param currentBalance - Current balance of the account
 * @param availableBalance - Available balance of the account
 */
data class BraraVio(
    @JsonName("Description")
    val description: String? = null,
    @JsonName("CurrentBalance")
    val currentBalance: Double? = null,
    @JsonName("AvailableBalance")
    val availableBalance: Double? = null,
)
