/*
 * Maps a card to its artwork and text colours for an active and an inactive look. Each design
 * holds drawable ids for both looks, plus colour ids that default to one shared set. fromCard
 * picks a design by card art code first, then by card type, and otherwise falls back to a default.
 */
package com.valnonix.mobilebankingkit.ui.customview.cardview

import app.resources.DrawableIds
import app.resources.StringIds
import com.valnonix.mobilebankingkit.model.cards.Card

/**
 * The colour parameters default to the shared card text and shadow ids, and no entry overrides
 * them, so the designs differ only in their two images.
 */
enum class CardDesign(
    val activeImage: Int,
    val inactiveImage: Int,
    val activeTextColor: Int = StringIds.cardActiveText,
    val activeShadowColor: Int = StringIds.cardActiveShadow,
    val inactiveTextColor: Int = StringIds.cardInactiveText,
    val inactiveShadowColor: Int = StringIds.cardInactiveShadow
) {
    CUE_PLUS(
        activeImage = DrawableIds.cardCuePlus,
        inactiveImage = DrawableIds.cardCuePlusInactive
    ),
    DEBIT_PLUS(
        activeImage = DrawableIds.cardDebitPlus,
        inactiveImage = DrawableIds.cardDebitPlusInactive
    ),

    CUECARD(
        activeImage = DrawableIds.cardCuecard,
        inactiveImage = DrawableIds.cardCuecardInactive
    ),
    VISA_DEBIT(
        activeImage = DrawableIds.cardVisaDebit,
        inactiveImage = DrawableIds.cardVisaDebitInactive
    ),
    LIFESTYLE_PLUS(
        activeImage = DrawableIds.cardLifestylePlus,
        inactiveImage = DrawableIds.cardLifestylePlusInactive,
    ),
    LIFESTYLE(
        activeImage = DrawableIds.cardLifestyle,
        inactiveImage = DrawableIds.cardLifestyleInactive
    ),
    PLATINUM_CREDIT_CARD (
        activeImage = DrawableIds.cardPlatinumCredit,
        inactiveImage = DrawableIds.cardPlatinumCreditInactive
    ),

    //V1
    VISA_DEBIT_V1(
        activeImage = DrawableIds.cardVisaDebitV1,
        inactiveImage = DrawableIds.cardVisaDebitV1Inactive,
    ),
    LIFESTYLE_PLUS_V1(
        activeImage = DrawableIds.cardLifestylePlusV1,
        inactiveImage = DrawableIds.cardLifestylePlusV1Inactive,
    ),
    PLATINUM_TEAL_V1(
        activeImage = DrawableIds.cardPlatinumTealV1,
        inactiveImage = DrawableIds.cardPlatinumTealV1Inactive,
    ),
    LIFESTYLE_V1(
        activeImage = DrawableIds.cardLifestyleV1,
        inactiveImage = DrawableIds.cardLifestyleV1Inactive
    );

    companion object {
        /**
         * Keys are matched as case-insensitive prefixes of the card's art code, and mapOf keeps
         * insertion order, so when several keys match, the one listed first wins.
         */
        val cardArtDesigns = mapOf(
            "VC-19-Fireworks" to VISA_DEBIT,
            "VC-20-BlackQ" to DEBIT_PLUS,
            "VNF-21-PurpleQ" to LIFESTYLE_PLUS,
            "VNF-22-Arrows" to LIFESTYLE,
            "VIF-23-Arrows" to LIFESTYLE,
            "VIF-24-PurpleQ" to LIFESTYLE_PLUS,
            "PCC-25-VisaPlatinumCreditCard" to PLATINUM_CREDIT_CARD,
            "CC-26-Aeroplane" to CUECARD,
            "CC-27-BlueQ" to CUE_PLUS,
            "VDC-28-BlackQ" to DEBIT_PLUS,
            "VDC-29-Fireworks" to VISA_DEBIT,

            "VDC-30-NavyCard" to VISA_DEBIT_V1,
            "VIF-31-LifestylePlusPurple" to LIFESTYLE_PLUS_V1,
            "VNF-32-LifestyleBlue" to LIFESTYLE_V1,
            "PCC-33-VisaPlatinumBlack" to PLATINUM_TEAL_V1
        )

        /**
         * Empty, so the type step in fromCard never matches and a card without a matching art code
         * always gets defaultDesign.
         */
        val cardTypeDesigns = mapOf<String, CardDesign>()

        val defaultDesign = VISA_DEBIT

        /**
         * Example: art code "vdc-30-NavyCard-2" starts with "VDC-30-NavyCard" when case is
         * ignored, so it gives VISA_DEBIT_V1. A null art code skips straight to the type lookup.
         */
        fun fromCard(card: Card): CardDesign {
            card.cardArt?.let { cardArt ->
                cardArtDesigns.filter { (cc, _) ->
                    cardArt.startsWith(cc, ignoreCase = true)
                }.takeIf { it.isNotEmpty() }?.values?.firstOrNull()?.let { cd -> return cd }
            }
            // Type keys are matched as substrings of card.type, not as prefixes; takeIf ensures
            // first() has an element to return.
            cardTypeDesigns.filter {(ct, _) ->
                card.type.contains(ct, ignoreCase = true)
            }.takeIf { it.isNotEmpty() }?.values?.first()?.let { cd -> return cd }
            return defaultDesign
        }
    }
}
