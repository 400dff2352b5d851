package com.valnonix.mobilebankingkit.api.response.engage

import cc.c_2

/**
 * Unlike the engage group fields, engageId is non-null with no default.
 */
data class EngageRegistrationResponse(
    @c_2("engageId")
    val engageId: String
)
