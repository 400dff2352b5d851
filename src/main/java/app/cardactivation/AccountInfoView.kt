package app.cardactivation

/**
 * What the card activation screen asks of CardActivationPresenter.
 */
interface AccountInfoView {
    fun start()

    fun onExpiryChanged(expiry: String)

    fun activateButtonClicked(expiry: String)
}
