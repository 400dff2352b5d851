/*
 * Decoded reply to a keep-alive call, giving session liveness, the timeout length and the expiry
 * time.
 */
package com.valnonix.mobilebankingkit.api.response.session

import com.google.gson.annotations.SerializedName

import java.util.Date

/**
 * The JSON key SessionTimeOut maps to sessionTimeOutInMinutes.
 */
data class SessionKeepAliveResponse(
    @SerializedName("IsSessionAlive")
    val isSessionAlive: Boolean? = false,
    @SerializedName("SessionTimeOut")
    val sessionTimeOutInMinutes: Int?,
    @SerializedName("SessionExpires")
    val sessionExpires: Date?
)
