/*
 * Creates a deposit account from the name typed into the view and the chosen product. Input is
 * checked first; then the account service creates the account, and the new account's details are
 * fetched by its account number. Those details are passed to the view's success navigation. A
 * failure in either call hides loading and shows the localized message from ErrorResponse.
 */
package app.account.create

import app.auth.ErrorResponse
import com.valnonix.mobilebankingkit.api.request.account.CreateAccountRequest
import com.valnonix.mobilebankingkit.model.account.DepositAccountProduct
import com.valnonix.mobilebankingkit.service.AccountService

class AccountCreationPresenter(
        private val view: AccountCreationView,
        private val accountService: AccountService
) {

    /**
     * A result of 0 shows the empty-name error, and any other value clears the error.
     */
    fun onCreateResult(result: Int) {
        when (result) {
            0 -> view.showEmptyNameError()
            else -> view.clearError()
        }
    }

    fun showInitialState() {
        view.setupInputListeners()
        view.showKeyboardForInput()
    }

    fun createAccount(product: DepositAccountProduct) {
        val accountName = view.getInputText()

        // Only a zero-length name is rejected here, so a name of spaces goes on to the service.
        if (accountName.isEmpty()) {
            view.showEmptyNameError()
            return
        }

        val productId = product.productId()
        // A product without an id stops the request before any loading is shown.
        if (productId.isNullOrEmpty()) {
            view.showErrorDialog("Can't create account")
            return
        }

        view.onResumeScreen()
        view.showLoading(true)

        // Terms are always sent as accepted.
        val request = CreateAccountRequest(productId = productId, accountAlias = accountName, termsAndConditionsAccepted = true)
        accountService.createAccount(request)
                .subscribe({ account ->
                    accountService.clearBasicAccountsCache()
                    // This second call runs only after creation succeeds and after the
                    // basic-accounts cache is cleared.
                    accountService.fetchBasicAccount(account.accountNumber)
                            .subscribe({ accountData ->
                                view.showLoading(false)
                                view.navigateToSuccess(accountData)
                            }, { error ->
                                view.showLoading(false)
                                val errorResponse = ErrorResponse.fromThrowable(error)
                                view.showErrorDialog(errorResponse.getLocalizedMessage())
                            })

                }, { error ->
                    view.showLoading(false)
                    val errorResponse = ErrorResponse.fromThrowable(error)
                    view.showErrorDialog(errorResponse.getLocalizedMessage())
                })
    }
}
