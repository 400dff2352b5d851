/*
 * Drives a nickname-editing screen: loadAccount fetches one account and fills the view,
 * validateName checks the typed name, and updateNickname sends the change and then reloads all
 * accounts to read the stored name back. Each request turns the view's loading state on and clears
 * it in both the success and error callbacks. Callers keep the returned Disposables.
 */
package app.accountnickname

import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.disposables.Disposable
import timber.log.Timber
import app.account.actions.AccountType
import app.data.FeatureToggles
import com.valnonix.mobilebankingkit.api.request.account.UpdateAccountNicknameRequest
import com.valnonix.mobilebankingkit.model.account.AccountBasicData
import com.valnonix.mobilebankingkit.service.AccountService

internal class AccountNicknamePresenter(
        private val view: NicknameView,
        private val configProvider: FeatureToggles,
        val accountService: AccountService) {

    /**
     * With no account number, the screen is closed and null is returned without any request;
     * otherwise the caller owns the returned subscription.
     */
    fun loadAccount(accountNumber: String?): Disposable? {
        return if (accountNumber != null) {
            view.setDescriptionVisible(!view.getTitleText().isBlank())
            view.setLoading(true)
            accountService.fetchBasicAccount(accountNumber)
                    .subscribeBy({ onAccountLoadError(it) }, { onAccountLoaded(it) })
        } else {
            view.finishScreen()
            null
        }
    }

    private fun onAccountLoaded(account: AccountBasicData) {
        // Savings is used both when the account has no type and when fromCode yields null, so
        // setColors always gets values.
        val accountType = account.accountType?.let { AccountType.fromCode(it.code) } ?: AccountType.Savings
        view.setColors(accountType.actionBackgroundColor, accountType.textColor, accountType.dieCutIcon)

        account.title?.let {
            view.setAccountDescription(it)
        }

        // A null name leaves both the label and the edit field unchanged; otherwise the field is
        // prefilled with the current name.
        account.name?.let {
            view.setNameText(it)
            view.setInputText(it)
        }

        view.setLoading(false)
    }

    /**
     * A load failure is only logged; no message reaches the view.
     */
    private fun onAccountLoadError(it: Throwable) {
        view.setLoading(false)
        Timber.e(it)
    }

    /**
     * Every character found in digits is removed, and anything left over marks the name invalid,
     * as does text.isBlank() holding. With digits "0123456789", "12a" leaves "a" and fails.
     */
    fun validateName(text: String, digits: String): Boolean {
        // Starts as invalid, so blank text skips the filtering and fails directly.
        var containsInvalidCharacters = true

        if (!text.isBlank()) {
            containsInvalidCharacters = StringBuilder()
                    .also { result -> text.forEach { char -> if (!digits.contains(char)) result.append(char) } }
                    .run {
                        toString().isNotEmpty()
                    }
        }

        if (containsInvalidCharacters) {
            view.showNameError()
        }

        return !containsInvalidCharacters
    }

    fun updateNickname(name: String, accountNumber: String): Disposable {
        view.setLoading(true)
        val request = UpdateAccountNicknameRequest(name, accountNumber)
        // The account reload runs only after the update succeeds; a failed update skips it and
        // goes straight to onNicknameUpdateError.
        return accountService.updateAccountNickname(request)
                .flatMap {
                    //if reloading the accounts fails, fall back to an empty account list
                    accountService.clearBasicAccountsCache()
                    accountService.fetchBasicAccounts().onErrorResumeNext(EmptyAccountListFallback)
                }
                .subscribeBy({ onNicknameUpdateError(it) }, { accounts -> onNicknameUpdated(accountNumber, accounts) })
    }

    private fun onNicknameUpdated(accountNumber: String, accounts: List<AccountBasicData>) {
        view.setLoading(false)
        // The name is read back from the reloaded list by account number; with the empty fallback
        // list it is always null, which leads to the duplicate-name dialog.
        val newNickname = accounts.find { it.accountNumber == accountNumber }?.name
        if (newNickname == null) {
            view.showDuplicateNameDialog()
        } else {
            view.setInputText(newNickname)
            view.showEmptyNameDialog()
        }
    }

    /**
     * Any failure of the update request itself shows the duplicate-name dialog, whatever the
     * error.
     */
    private fun onNicknameUpdateError(it: Throwable) {
        view.setLoading(false)
        view.showDuplicateNameDialog()
    }

    fun detach() {
        view.finishScreen()
    }
}
