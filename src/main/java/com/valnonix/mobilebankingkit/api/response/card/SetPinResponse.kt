package com.valnonix.mobilebankingkit.api.response.card

import json.JsonName

/**
 * referenceMember has no default, so it must be passed even when null.
 */
data class SetPinResponse(
    @field:JsonName("ReferenceMember")
    val referenceMember: String?
)
