package app.presenter2

class ResourcePresenter(
    private val view: AccountOpenFailView,
    private val resourceProvider: AccountOpenFailNavigator
) {

    /**
     * Account numbers are compared ignoring letter case, so values that differ only in case count
     * as the same account.
     */
    fun checkMatch() = if (resourceProvider.accountNumber.equals(resourceProvider.otherAccountNumber, ignoreCase = true)) {
            view.showSameAccount()
        } else {
            view.showDifferentAccount()
        }

    fun showData() {
        view.apply {
            setAccountName(resourceProvider.accountName)
            setAccountNumber(resourceProvider.accountNumber)
        }
    }
}
