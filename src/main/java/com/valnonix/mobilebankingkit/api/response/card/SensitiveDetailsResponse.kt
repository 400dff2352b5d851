/*
 * Pairs a numeric Id with the CardDetail read from JSON key Details; neither is nullable or has a
 * default.
 */
package com.valnonix.mobilebankingkit.api.response.card

import com.valnonix.mobilebankingkit.model.cards.CardDetail
import com.google.gson.annotations.SerializedName

data class SensitiveDetailsResponse(
    @field:SerializedName("Id")
    val id: Long,

    @field:SerializedName("Details")
    val cardDetail: CardDetail
)
