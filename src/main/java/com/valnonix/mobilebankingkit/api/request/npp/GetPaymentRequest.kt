package com.valnonix.mobilebankingkit.api.request.npp

import com.google.gson.annotations.SerializedName

/**
 * Represents a request to get the details of a NPP payment.
 *
 * @property paymentId Id of the payment to retrieve details of.
 *
 * @constructor Creates a request to get the details of a NPP payment.
 */
data class GetPaymentRequest(
  @SerializedName("PaymentId") val paymentId: String
)
