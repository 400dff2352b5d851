package com.valnonix.mobilebankingkit.api.response.session

import cc.c_2

import java.util.Date

/**
 * Timeout and expiry have no defaults, so the constructor needs both, even as null.
 */
data class SessionKeepAliveResponse(
    @c_2("IsSessionAlive")
    val isSessionAlive: Boolean? = false,
    @c_2("SessionTimeOut")
    val sessionTimeOutInMinutes: Int?,
    @c_2("SessionExpires")
    val sessionExpires: Date?
)
