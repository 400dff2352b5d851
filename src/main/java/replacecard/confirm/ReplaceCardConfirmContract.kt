package replacecard.confirm

/**
 * What the replace card confirm screen asks of ReplaceCardConfirmPresenter.
 */
interface ReplaceCardConfirmContract {
    fun init()

    fun onCancel()

    fun onTermsConditionsClicked()

    fun onDismissLoading()

    fun termsConditionsAccepted()
}
