/*
 * Gson model of the reply to a service-limit update request.
 */
package com.valnonix.mobilebankingkit.api.response.servicelimit

import com.google.gson.annotations.SerializedName

/**
 * SubmitStatus maps to success and stays false unless the JSON sends it; error and receiptNumber
 * stay null when absent.
 */
data class UpdateServiceLimitResponse(
  @SerializedName("ErrorMessage") val error: String? = null,
  @SerializedName("ReceiptNumber") val receiptNumber: Int? = null,
  @SerializedName("SubmitStatus") val success: Boolean = false,
  @SerializedName("IncreasedSelfServe") val increasedSelfServe: Boolean = false
)
