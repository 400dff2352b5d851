package com.valnonix.mobilebankingkit.api.request.card

import json.JsonName

/**
 * Holds only the card id, sent under the JSON key CardId.
 */
data class CardCancellationRequest(
    @field:JsonName("CardId") val cardId: Long
)
