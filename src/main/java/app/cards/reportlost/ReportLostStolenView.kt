package app.cards.reportlost

import com.valnonix.mobilebankingkit.model.cards.Card

/**
 * The report lost or stolen screen as ReportLostStolenPresenter drives it.
 */
interface ReportLostStolenView {
    fun showCard(card: Card)

    fun showLostMessage()

    fun showLostActions()

    fun showLostDetails()

    fun showStolenMessage()

    fun showStolenActions()

    fun showStolenDetails()

    fun close()

    fun confirmLost(card: Card, cardLostMaxTransaction: Boolean, onConfirm: () -> Unit)

    fun confirmStolen(card: Card, cardStolenMaxTransaction: Boolean, onConfirm: () -> Unit)

    fun setLoading(loading: Boolean)

    fun onCardUpdated(card: Card, lost: Boolean)

    fun showError(throwable: Throwable)
}
