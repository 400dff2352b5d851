/*
 * Same shape as the replacement body: CardId plus the TandCs agreement flag.
 */
package com.valnonix.mobilebankingkit.api.request.card

import com.google.gson.annotations.SerializedName

data class SensitiveDetailsRequest(
    @field:SerializedName("CardId") val id: Long,
    @field:SerializedName("TandCs") val agreed: Boolean
)
