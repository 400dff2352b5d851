package com.valnonix.mobilebankingkit.api.response.servicelimit

import com.google.gson.annotations.SerializedName as JsonName

/**
 * Defaults describe a failed submit with no receipt and no error.
 */
data class UpdateServiceLimitResponse(
  @JsonName("ErrorMessage") val error: String? = null,
  @JsonName("ReceiptNumber") val receiptNumber: Int? = null,
  @JsonName("SubmitStatus") val success: Boolean = false,
  @JsonName("IncreasedSelfServe") val increasedSelfServe: Boolean = false
)
