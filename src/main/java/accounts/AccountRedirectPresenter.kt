/*
 * Routes navigation destinations for an auth view by case-insensitive prefix: SSO or PDF paths
 * load suggestions, base URL paths are passed back, and anything else is resolved to an account by
 * prefix. validateToken must set pendingDestination before calling loadSSO, which reads it.
 */
package accounts

import io.reactivex.functions.Consumer
import features.AccountModel
import com.valnonix.mobilebankingkit.service.AccountService

class AccountRedirectPresenter(private val view: AuthView, private val baseUrl: String,
                               private val accountService: AccountService) :
    AuthCallback {

    /**
     * Set by validateToken just before loadSSO, which does nothing when this is null or blank.
     */
    private var pendingDestination: String? = null
    private var errorsByPrefix = mapOf<String, AccountModel>()

    override fun onLogout() {
        accountService.clearBasicAccountsCache()
    }

    private fun loadSSO() {
        // Both outcomes call showProgress; only the error path also clears the form.
        pendingDestination?.takeIf { !it.isBlank() }?.also {
            view.fetchSuggestions(it)
                .subscribe(Consumer<String>{
                    view.showMessage(it)
                    view.showProgress()
                }, Consumer<Throwable> {
                    it.printStackTrace()
                    view.showProgress()
                    view.clearForm()
                })
        }
    }

    /**
     * Returns false only for destinations matching [baseUrl]; every other
     * destination is handled here.
     */
    override fun validateToken(destination: String): Boolean {
        view.hideProgress()

        if (destination.startsWith("/iesbc.sso_pt", true)
            || destination.startsWith("/PdfView.aspx", true)) {
            pendingDestination = destination
            loadSSO()
            return true

        } else if (destination.startsWith(baseUrl, true)) {
            return false

        } else {
            // Takes the first entry whose key is a case-insensitive prefix of destination; with an
            // empty map, account is null.
            val account = errorsByPrefix.filterKeys{ destination.startsWith(it, true) }.values.firstOrNull()
            view.showProgress()
            // The error is shown when no prefix matches or the view rejects the account.
            if (account == null || ! view.onAccountSelected(account)) {
                view.showError(destination)
            }
        }
        return true
    }
}
