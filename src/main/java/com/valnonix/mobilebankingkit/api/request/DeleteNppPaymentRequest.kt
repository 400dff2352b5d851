package com.valnonix.mobilebankingkit.api.request

import com.google.gson.annotations.SerializedName as JsonName

/**
 * The payment id is sent as a string under "PaymentId".
 */
data class DeleteNppPaymentRequest(
    @field:JsonName("PaymentId") val paymentId: String
)
