package app.card.views

/**
 * What CardManagementActivity asks of CardManagementPresenter: set the screen up, refresh the card
 * after a launched flow, and handle each option the screen offers.
 */
interface CardManagementActions {
    fun init()

    fun refreshCardData()

    fun sensitiveDetailsTermsAccepted()

    fun activateCardClicked()

    fun onTemporaryLockToggled()

    fun onCardSettingsClicked()

    fun onTermsClicked()

    fun onDetailsClicked()

    fun onReplaceCardClicked()

    fun checkRegistration()

    fun onChangePinClicked()

    fun onOnlineStatementClicked()

    fun onLimitsClicked()

    fun onCardSecurityClicked()
}
