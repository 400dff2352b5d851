/*
 * Gson body for listing cards: two boolean flags plus an optional list of CardStatus values under
 * Statuses.
 */
package com.valnonix.mobilebankingkit.api.request.card

import app.card.codes.CardStatus
import com.google.gson.annotations.SerializedName

data class GetCardsRequest(
    @field:SerializedName("IncludeCardControls") val includeCardControls: Boolean,
    @field:SerializedName("ForceFetch") val forceFetch: Boolean,
    @field:SerializedName("Statuses") val statuses: List<CardStatus>?
)
