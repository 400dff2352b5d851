/*
 * Request body naming the payment to delete under the key PaymentId.
 */
package com.valnonix.mobilebankingkit.api.request

import com.google.gson.annotations.SerializedName

data class DeleteNppPaymentRequest(
    @field:SerializedName("PaymentId") val paymentId: String
)
