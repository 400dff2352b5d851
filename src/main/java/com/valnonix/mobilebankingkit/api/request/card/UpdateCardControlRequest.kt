/*
 * Sends a card id with its list of CardControl entries, written under CardId and CardControls.
 */
package com.valnonix.mobilebankingkit.api.request.card

import com.valnonix.mobilebankingkit.model.cards.CardControl
import com.google.gson.annotations.SerializedName

data class UpdateCardControlRequest(
    @field:SerializedName("CardId") val id: Long,
    @field:SerializedName("CardControls") val cardControls: List<CardControl>
)
