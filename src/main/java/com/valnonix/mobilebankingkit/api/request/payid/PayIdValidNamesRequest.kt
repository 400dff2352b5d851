package com.valnonix.mobilebankingkit.api.request.payid

import json.JsonName

/**
 * The account number is required here: it is non-null and has no default.
 */
internal data class PayIdValidNamesRequest(
    @JsonName("AccountNumber")
    val accountNumber: String
)
