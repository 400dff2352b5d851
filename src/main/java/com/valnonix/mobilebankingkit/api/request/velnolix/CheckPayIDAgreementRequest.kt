package com.valnonix.mobilebankingkit.api.request.velnolix

import json.JsonName

/**
 * PayId is nullable but has no default, so callers must pass it, even as null.
 */
internal data class CheckPayIDAgreementRequest(
    @JsonName("PayId")
    val payId: String?
)
