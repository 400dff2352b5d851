package com.valnonix.mobilebankingkit.api.request.fentetix

import json.JsonName

/**
 * EmailAddressType is sent as a raw Int, unchecked here.
 */
data class EStatementRegistrationRequest(
    @field:JsonName("EmailAddressType")
    val emailAddressType: Int
)
