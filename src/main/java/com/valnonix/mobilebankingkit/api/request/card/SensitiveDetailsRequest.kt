package com.valnonix.mobilebankingkit.api.request.card

import json.JsonName

/**
 * Same fields and keys as ReplaceCardRequest: CardId and the TandCs agreement flag.
 */
data class SensitiveDetailsRequest(
    @field:JsonName("CardId") val id: Long,
    @field:JsonName("TandCs") val agreed: Boolean
)
