/*
 * Forwards each lost-or-stolen action straight back to the view, passing the card fixed at
 * construction to the primary, share and delete actions but not to the secondary one.
 */
package card.actions

import com.valnonix.mobilebankingkit.model.cards.Card

/**
 * Presenter for [Card] actions.
 */
class CardActionsPresenter(
    private val view: LostStolenView,
    private val card: Card
) : LostStolenPresenter {

    override fun onPrimaryAction() {
        view.showPrimaryAction(card)
    }

    override fun onSecondaryAction() {
        view.showSecondaryAction()
    }

    override fun onShare() {
        view.shareCard(card)
    }

    override fun onDelete() {
        view.deleteCard(card)
    }
}
