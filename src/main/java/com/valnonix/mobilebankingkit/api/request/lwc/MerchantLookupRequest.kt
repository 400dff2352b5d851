/*
 * Merchant lookup request body; Gson writes each field under its SerializedName key.
 */
package com.valnonix.mobilebankingkit.api.request.lwc

import com.google.gson.annotations.SerializedName

/**
 * Only transactionCode must be given, and null fields drop out under Gson's default settings.
 */
data class MerchantLookupRequest(
    @SerializedName("TransactionDescription")
    val transactionDescription: String? = null,
    @SerializedName("TransactionCode")
    val transactionCode: Int,
    @SerializedName("CardAcceptorLocator")
    val cardAcceptorLocator: String? = null,
    @SerializedName("TerminalId")
    val terminalId: String? = null,
    @SerializedName("MerchantId")
    val merchantId: String? = null,
)
