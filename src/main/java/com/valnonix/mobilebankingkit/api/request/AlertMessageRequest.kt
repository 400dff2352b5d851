package com.valnonix.mobilebankingkit.api.request

import com.google.gson.annotations.SerializedName as JsonName

/**
 * Unlike the other requests here, these JSON keys are lowercase.
 */
data class AlertMessageRequest(
    @field:JsonName("platform") val platform: String,
    @field:JsonName("version") val version: Int,
)
