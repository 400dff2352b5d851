package com.valnonix.mobilebankingkit.api.request.card

import json.JsonName

/**
 * The id property goes out as CardId and agreed goes out as TandCs.
 */
data class ReplaceCardRequest(
    @field:JsonName("CardId") val id: Long,
    @field:JsonName("TandCs") val agreed: Boolean
)
