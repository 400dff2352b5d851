package com.valnonix.mobilebankingkit.api.request.quicktransfer

import com.google.gson.annotations.SerializedName

/**
 * The property is named sourceAccountNumber, but its SerializedName key is AccountNumber.
 */
data class GetDestinationAccountRequest(
    @field:SerializedName("AccountNumber")
    val sourceAccountNumber: String
)
