package com.valnonix.mobilebankingkit.api.request.vip

import cc.c_2
import com.valnonix.mobilebankingkit.model.vip.VipCredential

/**
 * Credentials may be null, so callers must handle null apart from an empty list.
 */
data class UserCredentialsResponse(
    @field:c_2("Credentials") val credentials: List<VipCredential>?
)
