/*
 * Wraps a single Card read from JSON key Card; it is non-nullable, without default.
 */
package com.valnonix.mobilebankingkit.api.response.card

import com.valnonix.mobilebankingkit.model.cards.Card
import com.google.gson.annotations.SerializedName

data class ReplaceCardResponse(
    @field:SerializedName("Card")
    val card: Card
)
