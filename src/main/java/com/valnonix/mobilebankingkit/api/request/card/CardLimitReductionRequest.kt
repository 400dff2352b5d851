package com.valnonix.mobilebankingkit.api.request.card

import json.JsonName

/**
 * The limit is a Double sent under Limit, next to CardId.
 */
data class CardLimitReductionRequest(
    @field:JsonName("CardId") val cardId: Long,
    @field:JsonName("Limit") val limit: Double
)
