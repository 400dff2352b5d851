package com.valnonix.mobilebankingkit.api.response.card

import app.card.codes.CardStatus
import com.valnonix.mobilebankingkit.model.cards.Card
import json.JsonName

/**
 * receiptNumber reads the "Number" key, dateTime stays a raw string, and isEmailDelivered defaults
 * to false.
 */
data class UpdateStatusResponse(
    @field:JsonName("Number")
    val receiptNumber: Int,
    @field:JsonName("Card")
    val card: Card?,
    @field:JsonName("NewStatus")
    val newStaus: CardStatus?,
    @field:JsonName("DateCreated")
    val dateTime: String?,
    @field:JsonName("IsEmailDelivered")
    val isEmailDelivered: Boolean = false
)
