package cards

import app.cards.view.CardActionListener
import app.cards.view.CardsView
import app.data.FeatureToggles
import com.valnonix.mobilebankingkit.model.cards.Card

/**
 * Replace card screen: a card that can be replaced in the app offers to order the replacement
 * (then skip it for now); any other card offers to call or to find a branch instead.
 */
class CardsPresenter(
    private val view: CardsView,
    private val card: Card,
    private val configProvider: FeatureToggles
) : CardActionListener {

    fun start() {
        val inApp = configProvider.isReplacementEnabled() && card.canBeReplaced
        if (inApp) {
            view.showCardDetails(card)
            view.hideLoading()
        } else {
            view.hideRetry()
            view.showEmptyState()
        }
        view.setDeleteVisible(inApp)
        view.setRefreshing(inApp)
        view.setSwipeEnabled(!inApp)
        view.setCardsEnabled(!inApp)
    }

    /** Order a replacement: the confirm screen takes over. */
    override fun onDismiss() {
        view.showCardRemoved(card)
    }

    override fun onAddCard() {
        view.showCardRemoved(card)
    }

    /** Call the bank to replace the card. */
    override fun onRemoveCard() {
        view.showRetry()
    }

    /** Find a branch. */
    override fun onRefresh() {
        view.showLoading()
    }
}
