/*
 * Lists the card control kinds, each with a numeric code and an optional drawable resource id;
 * TEMPORARY_CARD_BLOCK has no drawable.
 */
package com.valnonix.mobilebankingkit.ui.cards.controls

import app.resources.DrawableIds

enum class CardControlType(code: Int, val labelResId: Int?) {
    TEMPORARY_CARD_BLOCK(1, null),
    PAYWAVE(2, DrawableIds.paywaveIcon),
    IN_STORE(3, DrawableIds.inStoreIcon),
    ONLINE(4, DrawableIds.onlineIcon),
    DIGITAL_WALLET(5, DrawableIds.digitalWalletIcon),
    ATM(6, DrawableIds.atmIcon);

    val code: Int = code;

    companion object {
        /**
         * The when lists the numbers literally rather than reading code, so it must be kept in
         * step with the constructor arguments; any other number gives null.
         */
        fun fromCode(code: Int): CardControlType? {
            return when (code) {
                1 -> TEMPORARY_CARD_BLOCK
                2 -> PAYWAVE
                3 -> IN_STORE
                4 -> ONLINE
                5 -> DIGITAL_WALLET
                6 -> ATM
                else -> null
            }
        }
    }
}
