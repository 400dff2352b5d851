package com.valnonix.mobilebankingkit.api.response.inbox

import cc.c_2

/**
 * messageIdentifier is a non-null Double without default, so it is always required.
 */
data class SaveDraftResponse(
    @c_2("MessageIdentifier")
    val messageIdentifier: Double,
)
