package com.valnonix.mobilebankingkit.api.response.card

import com.valnonix.mobilebankingkit.model.cards.CardControlGroup
import json.JsonName

/**
 * controlGroups defaults to an empty list, so callers never need a null check.
 */
data class CardControlsResponse(
    @field:JsonName("ControlGroups")
    val controlGroups: List<CardControlGroup> = listOf()
)
