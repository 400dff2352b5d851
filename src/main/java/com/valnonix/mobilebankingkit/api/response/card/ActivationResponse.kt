package com.valnonix.mobilebankingkit.api.response.card

import com.valnonix.mobilebankingkit.model.cards.Card
import java.util.Date
import com.google.gson.annotations.SerializedName

/**
 * activatedCard has no SerializedName mapping and stays null unless supplied; isEmailDelivered defaults
 * to false.
 */
data class ActivationResponse(
    @field:SerializedName("ActivationCode")
    val activationCode: Float,
    @field:SerializedName("ReceiptNumber")
    val receiptNumber: Int,
    @field:SerializedName("ExpiryDate")
    val expiryDate: Date?,
    @field:SerializedName("Number")
    val number: String?,
    @field:SerializedName("IsEmailDelivered")
    val isEmailDelivered: Boolean = false,
    val activatedCard: Card? = null
)
