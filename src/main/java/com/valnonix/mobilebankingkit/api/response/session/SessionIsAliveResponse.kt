package com.valnonix.mobilebankingkit.api.response.session

import cc.c_2

/**
 * Defaults to false when constructed without a value, but callers must still handle null.
 */
data class SessionIsAliveResponse(
    @c_2("IsAlive")
    val isAlive: Boolean? = false
)
