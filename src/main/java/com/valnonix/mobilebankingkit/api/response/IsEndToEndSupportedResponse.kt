package com.valnonix.mobilebankingkit.api.response

import com.google.gson.annotations.SerializedName as JsonName

/**
 * isSupported can be null, which callers must not treat as false.
 */
data class IsEndToEndSupportedResponse(
    @field:JsonName("IsSupported")
    val isSupported: Boolean? = null,
)
