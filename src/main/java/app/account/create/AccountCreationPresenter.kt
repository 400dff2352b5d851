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
     * Result 0 returns to the account-name step; any other value shows the result step.
     */
    fun onCreateResult(result: Int) {
        when (result) {
            0 -> view.showAccountNameStep()
            else -> view.showResultStep()
        }
    }

    fun showInitialState() {
        view.resetForm()
        view.showForm()
    }

    fun createAccount(product: DepositAccountProduct) {
        val accountName = view.getAccountName()

        // An empty name sends the user back to that step without calling the service.
        if (accountName.isEmpty()) {
            view.showAccountNameStep()
            return
        }

        val productId = product.productId
        // Without a product id no request is sent.
        if (productId.isNullOrEmpty()) {
            view.showError("Can't create account")
            return
        }

        view.onCreateStarted()
        view.showLoading(true)

        // Terms go as accepted; this runs only after both checks pass.
        val request = CreateAccountRequest(productId = productId, accountName = accountName, acceptTerms = true)
        accountService.createAccount(request)
                .v({ account ->
                    accountService.invalidateAccounts()
                    // The new account's number fetches its details; loading stays visible until
                    // this second call ends.
                    accountService.getAccountBasicData(account.accountNumber)
                            .v({ accountData ->
                                view.showLoading(false)
                                view.showCreatedAccount(accountData)
                            }, { error ->
                                view.showLoading(false)
                                // Both failure paths hide loading and show the localized message
                                // from ErrorResponse.
                                val errorResponse = ErrorResponse.factory(error)
                                view.showError(errorResponse.localizedMessage)
                            })

                }, { error ->
                    view.showLoading(false)
                    val errorResponse = ErrorResponse.factory(error)
                    view.showError(errorResponse.localizedMessage)
                })
    }
}
