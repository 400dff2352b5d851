package com.valnonix.mobilebankingkit.api.response.braravio

import com.google.gson.annotations.SerializedName

/**
 * @param description - Description of account
 * @param currentBalance - Current balance of the account
 * @param availableBalance - Available balance of the account
 */
data class BraraVio(
    @SerializedName("Description")
    val description: String? = null,
    @SerializedName("CurrentBalance")
    val currentBalance: Double? = null,
    @SerializedName("AvailableBalance")
    val availableBalance: Double? = null,
)
