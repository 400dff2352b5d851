/*
 * Wraps a single Card as a list model that the cards adapter draws with the credit card layout.
 */
package com.valnonix.mobilebankingkit.ui.cards

import com.valnonix.mobilebankingkit.model.cards.Card
import com.valnonix.mobilebankingkit.ui.cards.CardsAdapter.CardItemModel
import com.valnonix.mobilebankingkit.ui.cards.CardsAdapter.ViewType

internal class CardItem constructor(val card: Card) : CardItemModel {
    override val viewType: ViewType
        get() = ViewType.CARD_VIEW
}
