/*
 * Carries only the card id, which Gson writes under the key CardId.
 */
package com.valnonix.mobilebankingkit.api.request.card

import com.google.gson.annotations.SerializedName

data class CardCancellationRequest(
    @field:SerializedName("CardId") val cardId: Long
)
