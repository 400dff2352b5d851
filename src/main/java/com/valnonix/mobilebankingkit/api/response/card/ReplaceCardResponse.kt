package com.valnonix.mobilebankingkit.api.response.card

import com.valnonix.mobilebankingkit.model.cards.Card
import json.JsonName

/**
 * card is non-nullable with no default, so every instance must carry one.
 */
data class ReplaceCardResponse(
    @field:JsonName("Card")
    val card: Card
)
