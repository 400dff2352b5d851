package com.valnonix.mobilebankingkit.api.response.transferrequest

import com.google.gson.annotations.SerializedName as JsonName
import time.ApiDate

/**
 * The JSON key "AuthorisationCode" fills receiptNumber, so no "ReceiptNumber" key is read.
 */
data class GenericReceipt(
    @JsonName("AuthorisationCode") override val receiptNumber: String,
    @JsonName("Time") override val time: ApiDate
) : Receipt()
