package com.valnonix.mobilebankingkit.api.request.card

import app.card.codes.CardStatus
import json.JsonName

/**
 * Statuses may be null, which is a different value from an empty list.
 */
data class GetCardsRequest(
    @field:JsonName("IncludeCardControls") val includeCardControls: Boolean,
    @field:JsonName("ForceFetch") val forceFetch: Boolean,
    @field:JsonName("Statuses") val statuses: List<CardStatus>?
)
