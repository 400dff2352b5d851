package replacecard.confirm

import com.valnonix.mobilebankingkit.model.cards.Card

/**
 * The replace card confirm screen as ReplaceCardConfirmPresenter drives it.
 */
interface ReplaceCardConfirmView {
    fun setLoading(visible: Boolean)

    fun setInteractive(visible: Boolean)

    fun showTerms()

    fun openTerms()

    fun showCardType(cardNumber: String?)

    fun showAddress(accountName: String?)

    fun setConfirmEnabled(enabled: Boolean)

    fun onCardReplaced(cardStatus: Card)

    fun openUpdateAddress()

    fun showError(throwable: Throwable)
}
