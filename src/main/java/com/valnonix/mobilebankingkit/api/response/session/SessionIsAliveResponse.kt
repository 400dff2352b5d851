/*
 * Decoded reply saying whether the current session is still alive.
 */
package com.valnonix.mobilebankingkit.api.response.session

import com.google.gson.annotations.SerializedName

data class SessionIsAliveResponse(
    @SerializedName("IsAlive")
    val isAlive: Boolean? = false
)
