/*
 * Wraps a whole Card object with a numeric status, sent as Card and Status.
 */
package com.valnonix.mobilebankingkit.api.request.card

import com.valnonix.mobilebankingkit.model.cards.Card
import com.google.gson.annotations.SerializedName

data class UpdateStatusRequest(
    @field:SerializedName("Card") val card: Card,
    @field:SerializedName("Status") val status: Int
)
