package com.valnonix.mobilebankingkit.api.request

import json.JsonName

/**
 * The body holds only the account number under "AccountNumber".
 */
data class IsEndToEndSupportedRequest(
    @field:JsonName("AccountNumber") val accountNumber: String
)
