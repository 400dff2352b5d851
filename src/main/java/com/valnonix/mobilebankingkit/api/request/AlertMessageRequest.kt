/*
 * Request body carrying a platform name and an integer version.
 */
package com.valnonix.mobilebankingkit.api.request

import com.google.gson.annotations.SerializedName

data class AlertMessageRequest(
    @field:SerializedName("platform") val platform: String,
    @field:SerializedName("version") val version: Int,
)
