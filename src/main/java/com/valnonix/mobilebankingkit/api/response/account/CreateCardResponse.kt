package com.valnonix.mobilebankingkit.api.response.account

import cc.c_2

/**
 * Every field defaults to null, so a response missing keys still builds; callers must null-check
 * cardCreated.
 */
data class CreateCardResponse(
    @field:c_2("MaskedPan")
    val maskedPan: String? = null,

    @field:c_2("CardType")
    val cardType: String? = null,

    @field:c_2("ProductCode")
    val productCode: String? = null,

    @field:c_2("CardCreated")
    val cardCreated: Boolean? = null,

    @field:c_2("CardProvider")
    val cardProvider: CardProvider? = null,

    @field:c_2("CreateCardValidationResponse")
    val createCardValidationResponse: CreateCardValidationResponse? = null
)
