package com.valnonix.mobilebankingkit.api.response

import json.JsonName

/**
 * isSupported can be null, which callers must not treat as false.
 */
data class IsEndToEndSupportedResponse(
    @field:JsonName("IsSupported")
    val isSupported: Boolean? = null,
)
