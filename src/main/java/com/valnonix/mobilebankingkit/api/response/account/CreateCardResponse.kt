/*
 * Holds the outcome of a card creation request as Gson reads it from JSON. Every field defaults to
 * null, so keys missing from the response stay null; validation results sit in the nested object.
 */
package com.valnonix.mobilebankingkit.api.response.account

import com.google.gson.annotations.SerializedName

data class CreateCardResponse(
    @field:SerializedName("MaskedPan")
    val maskedPan: String? = null,

    @field:SerializedName("CardType")
    val cardType: String? = null,

    @field:SerializedName("ProductCode")
    val productCode: String? = null,

    @field:SerializedName("CardCreated")
    val cardCreated: Boolean? = null,

    @field:SerializedName("CardProvider")
    val cardProvider: CardProvider? = null,

    @field:SerializedName("CreateCardValidationResponse")
    val createCardValidationResponse: CreateCardValidationResponse? = null
)
