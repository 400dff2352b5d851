/*
 * Wraps an optional transaction id, sent under the TransactionId key.
 */
package com.valnonix.mobilebankingkit.api.request.vip

import com.google.gson.annotations.SerializedName

data class VipDevicePollRequest(
    @field:SerializedName("TransactionId") val transactionId: String? = null,
)
