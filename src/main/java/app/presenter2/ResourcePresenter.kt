/*
 * Fills an AccountOpenFailView from the navigator's texts and picks the button's destination.
 */
package app.presenter2

class ResourcePresenter(
    private val view: AccountOpenFailView,
    private val resourceProvider: AccountOpenFailNavigator
) {

    /**
     * Labels that are equal ignoring case, such as "Help" and "HELP", open secure messaging;
     * otherwise the help URL opens.
     */
    fun checkMatch() = if (resourceProvider.getPrimaryLabel().equals(resourceProvider.getSecondaryLabel(), ignoreCase = true)) {
            view.openSecureMessaging()
        } else {
            view.openHelpUrl()
        }

    fun showData() {
        view.apply {
            showContent(resourceProvider.getMessageText())
            setButtonText(resourceProvider.getPrimaryLabel())
        }
    }
}
