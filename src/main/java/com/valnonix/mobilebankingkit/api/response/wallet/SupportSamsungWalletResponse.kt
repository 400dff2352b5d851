/*
 * Holds the result code, message and two support flags of a wallet-availability reply.
 */
package com.valnonix.mobilebankingkit.api.response.wallet

data class SupportSamsungWalletResponse(
    val resultCode: String,
    val resultMessage: String,
    val available: Boolean,
    val supportKR: Boolean,
)
