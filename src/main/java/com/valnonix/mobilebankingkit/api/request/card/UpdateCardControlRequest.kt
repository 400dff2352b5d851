package com.valnonix.mobilebankingkit.api.request.card

import com.valnonix.mobilebankingkit.model.cards.CardControl
import json.JsonName

/**
 * Sends the given CardControls list with the card id under CardId.
 */
data class UpdateCardControlRequest(
    @field:JsonName("CardId") val id: Long,
    @field:JsonName("CardControls") val cardControls: List<CardControl>
)
