package com.valnonix.mobilebankingkit.api.request.vip

import cc.c_2

/**
 * TransactionId defaults to null, so VipDevicePollRequest() builds a request without one.
 */
data class VipDevicePollRequest(
    @field:c_2("TransactionId") val transactionId: String? = null,
)
