package app.cards.replace

import com.valnonix.mobilebankingkit.model.cards.Card

/**
 * The replace card receipt as ReplaceCardReceiptPresenter drives it.
 */
interface ReceiptView {
    fun showSmallLayout()

    fun showFullLayout()

    fun showLoading()

    fun setLoading(visible: Boolean)

    fun showCardType(cardType: String?)

    fun showMaskedNumber(cardNumber: String?)

    fun showAddress(address: String?)

    fun showError(throwable: Throwable)

    fun showSmallFinish()

    fun showSmallDone()

    fun onFinish()

    fun showCardDetails(card: Card)
}
