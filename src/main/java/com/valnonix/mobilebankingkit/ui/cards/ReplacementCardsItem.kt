/*
 * Groups the replaceable cards into one list model, which the adapter draws as the replacement
 * banner row above the cards.
 */
package com.valnonix.mobilebankingkit.ui.cards

import com.valnonix.mobilebankingkit.model.cards.Card
import com.valnonix.mobilebankingkit.ui.cards.CardsAdapter.CardItemModel
import com.valnonix.mobilebankingkit.ui.cards.CardsAdapter.ViewType

internal class ReplacementCardsItem constructor(val cards: List<Card>) : CardItemModel {
    override val viewType: ViewType
        get() = ViewType.REPLACEMENT_CARD_VIEW
}
