package com.valnonix.mobilebankingkit.api.response.card

import json.JsonName

/**
 * successful defaults to false, so an absent flag reads as no reduction.
 */
data class CardLimitReductionResponse(
    @field:JsonName("Successful")
    val successful: Boolean = false
)
