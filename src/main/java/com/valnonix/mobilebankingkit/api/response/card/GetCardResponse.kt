/*
 * Wraps the Cards JSON array of Card models, defaulting to an empty list.
 */
package com.valnonix.mobilebankingkit.api.response.card

import com.valnonix.mobilebankingkit.model.cards.Card
import com.google.gson.annotations.SerializedName

data class GetCardResponse (
    @field:SerializedName("Cards")
    val cards: List<Card> = listOf()
)
