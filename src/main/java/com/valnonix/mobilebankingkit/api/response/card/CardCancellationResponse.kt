/*
 * Cancellation outcome from JSON; successful stays false unless the response sets it.
 */
package com.valnonix.mobilebankingkit.api.response.card

import com.google.gson.annotations.SerializedName

data class CardCancellationResponse(
    @field:SerializedName("Successful")
    val successful: Boolean = false
)
