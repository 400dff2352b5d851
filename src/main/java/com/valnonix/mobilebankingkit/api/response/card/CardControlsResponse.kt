/*
 * Wraps the ControlGroups JSON array; the constructor defaults it to an empty list, not null.
 */
package com.valnonix.mobilebankingkit.api.response.card

import com.valnonix.mobilebankingkit.model.cards.CardControlGroup
import com.google.gson.annotations.SerializedName

data class CardControlsResponse(
    @field:SerializedName("ControlGroups")
    val controlGroups: List<CardControlGroup> = listOf()
)
