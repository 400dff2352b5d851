package app.account.create

import com.valnonix.mobilebankingkit.model.account.AccountBasicData

/**
 * The screen that names and opens a new deposit account ([AccountCreationPresenter]).
 */
interface AccountCreationView {
    /** The form is shown again: the name counter starts. */
    fun setupInputListeners()

    fun showKeyboardForInput()

    fun getInputText(): String

    /** The account name is empty. */
    fun showEmptyNameError()

    fun clearError()

    /** The request to open the account is about to go out. */
    fun onResumeScreen() {}

    fun showLoading(loading: Boolean)

    fun showErrorDialog(message: String)

    /** The account is open: its details go to the success screen. */
    fun navigateToSuccess(accountBasicData: AccountBasicData)
}
