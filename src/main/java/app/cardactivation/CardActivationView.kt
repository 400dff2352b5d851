package app.cardactivation

import com.valnonix.mobilebankingkit.model.cards.Card

/**
 * The card activation screen as CardActivationPresenter drives it.
 */
interface CardActivationView {
    fun showCard(card: Card)

    fun setExpiryEnabled(enabled: Boolean)

    fun setActivateEnabled(enabled: Boolean)

    fun setLoading(loading: Boolean)

    fun showError(message: String)

    fun showActivatedCard(card: Card)
}
