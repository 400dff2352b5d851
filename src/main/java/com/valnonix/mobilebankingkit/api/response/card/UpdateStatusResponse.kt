/*
 * Maps a status update result from JSON: receiptNumber comes from key Number, newStaus from
 * NewStatus, dateTime stays an unparsed String, and isEmailDelivered defaults to false.
 */
package com.valnonix.mobilebankingkit.api.response.card

import app.card.codes.CardStatus
import com.valnonix.mobilebankingkit.model.cards.Card
import com.google.gson.annotations.SerializedName

data class UpdateStatusResponse(
    @field:SerializedName("Number")
    val receiptNumber: Int,
    @field:SerializedName("Card")
    val card: Card?,
    @field:SerializedName("NewStatus")
    val newStaus: CardStatus?,
    @field:SerializedName("DateCreated")
    val dateTime: String?,
    @field:SerializedName("IsEmailDelivered")
    val isEmailDelivered: Boolean = false
)
