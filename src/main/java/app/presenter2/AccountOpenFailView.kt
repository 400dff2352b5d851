package app.presenter2

/**
 * The screen shown when a new account could not be opened.
 */
interface AccountOpenFailView {
    fun showContent(message: String)

    fun setButtonText(text: String)

    fun openSecureMessaging()

    fun openHelpUrl()
}
