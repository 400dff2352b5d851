package com.valnonix.mobilebankingkit.api.response.card

import com.valnonix.mobilebankingkit.model.cards.Card
import java.util.Date
import json.JsonName

/**
 * activatedCard has no JsonName mapping and stays null unless supplied; isEmailDelivered defaults
 * to false.
 */
data class ActivationResponse(
    @field:JsonName("ActivationCode")
    val activationCode: Float,
    @field:JsonName("ReceiptNumber")
    val receiptNumber: Int,
    @field:JsonName("ExpiryDate")
    val expiryDate: Date?,
    @field:JsonName("Number")
    val number: String?,
    @field:JsonName("IsEmailDelivered")
    val isEmailDelivered: Boolean = false,
    val activatedCard: Card? = null
)
