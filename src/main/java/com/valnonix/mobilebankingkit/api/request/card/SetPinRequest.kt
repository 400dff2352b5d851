package com.valnonix.mobilebankingkit.api.request.card

import json.JsonName

/**
 * The key here is Id, not CardId, and clientReference may be null.
 */
data class SetPinRequest(
    @field:JsonName("Id") val id: Long,
    @field:JsonName("ClientReference") val clientReference: String?,
    @field:JsonName("NewPin") val newPin: String
)
