package card.actions

import com.valnonix.mobilebankingkit.model.cards.Card

/**
 * The lost or stolen card screen as CardActionsPresenter drives it.
 */
interface LostStolenView {
    fun showPrimaryAction(card: Card)

    fun showSecondaryAction()

    fun shareCard(card: Card)

    fun deleteCard(card: Card)
}
