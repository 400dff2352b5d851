package contracts

import com.valnonix.mobilebankingkit.model.cards.Card

/**
 * What CardsActivity asks of its presenter: load the list, and react to a card, the replacement
 * row or the contact link being tapped.
 */
interface CardsPresenterContract {
    fun start()

    fun requestCards()

    fun onContactClick()

    fun onCardClick(card: Card)

    fun onReplacementSelected(cards: List<Card>)
}
