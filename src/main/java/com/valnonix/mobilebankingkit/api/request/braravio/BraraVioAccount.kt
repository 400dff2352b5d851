package com.valnonix.mobilebankingkit.api.request.braravio

import cc.c_2

/**
 * accountOrder may stay null, and no range or uniqueness is checked here.
 */
data class BraraVioAccount(
    @field:c_2("AccountNumber")
    val accountNumber: String? = null,
    @field:c_2("AccountOrder")
    val accountOrder: Int? = null
)
