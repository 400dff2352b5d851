/*
 * Sends the card id under CardId with the agreement flag under TandCs.
 */
package com.valnonix.mobilebankingkit.api.request.card

import com.google.gson.annotations.SerializedName

data class ReplaceCardRequest(
    @field:SerializedName("CardId") val id: Long,
    @field:SerializedName("TandCs") val agreed: Boolean
)
