package app.cards.replace

/**
 * What the replace card receipt asks of ReplaceCardReceiptPresenter.
 */
interface ReceiptPresenter {
    fun init()

    fun onFinish()

    fun showCardDetails()
}
