/*
 * Pairs a card id with the new limit, sent as CardId and Limit.
 */
package com.valnonix.mobilebankingkit.api.request.card

import com.google.gson.annotations.SerializedName

data class CardLimitReductionRequest(
    @field:SerializedName("CardId") val cardId: Long,
    @field:SerializedName("Limit") val limit: Double
)
