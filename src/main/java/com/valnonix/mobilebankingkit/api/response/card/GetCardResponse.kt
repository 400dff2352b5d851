package com.valnonix.mobilebankingkit.api.response.card

import com.valnonix.mobilebankingkit.model.cards.Card
import json.JsonName

/**
 * cards defaults to an empty list, meaning no cards rather than null.
 */
data class GetCardResponse (
    @field:JsonName("Cards")
    val cards: List<Card> = listOf()
)
