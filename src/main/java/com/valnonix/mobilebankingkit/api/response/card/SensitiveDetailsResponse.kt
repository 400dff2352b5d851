package com.valnonix.mobilebankingkit.api.response.card

import com.valnonix.mobilebankingkit.model.cards.CardDetail
import json.JsonName

/**
 * id and cardDetail are non-nullable with no defaults, so both are required.
 */
data class SensitiveDetailsResponse(
    @field:JsonName("Id")
    val id: Long,

    @field:JsonName("Details")
    val cardDetail: CardDetail
)
