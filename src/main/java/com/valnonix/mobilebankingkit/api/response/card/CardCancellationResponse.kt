package com.valnonix.mobilebankingkit.api.response.card

import json.JsonName

/**
 * successful defaults to false, so an absent flag reads as an unsuccessful cancellation.
 */
data class CardCancellationResponse(
    @field:JsonName("Successful")
    val successful: Boolean = false
)
