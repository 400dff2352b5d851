package com.valnonix.mobilebankingkit.api.request.card

import com.valnonix.mobilebankingkit.model.cards.Card
import json.JsonName

/**
 * Holds the whole Card object, with the new status as an Int.
 */
data class UpdateStatusRequest(
    @field:JsonName("Card") val card: Card,
    @field:JsonName("Status") val status: Int
)
