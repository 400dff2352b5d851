package app.cardactivation

/**
 * What the card activation screen asks of CardActivationPresenter.
 */
interface CardActivationActions {
    fun start()

    fun onExpiryChanged(expiry: String)

    fun activateButtonClicked(expiry: String)
}
