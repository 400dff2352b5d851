/*
 * Loads the basic accounts when a scan starts and turns the result into a view state.
 * ScanCallbacks events drive it: a start marks the view protected and subscribes, a completion
 * drops the subscription, and a failure or cancel only switches what the view shows.
 */
package app.accounts2

import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.disposables.CompositeDisposable
import com.valnonix.mobilebankingkit.model.account.AccountBasicData
import com.valnonix.mobilebankingkit.service.AccountService

class AccountsPresenter(
    private val view: ScanView,
    private val accountService: AccountService,
) : ScanCallbacks {
    /**
     * Cleared, not disposed, in onScanCompleted, so a later onScanStarted can add a fresh
     * subscription.
     */
    private val disposables = CompositeDisposable()

    override fun onScanStarted() {
        view.isProtected = true
        disposables.add(accountService.observeBasicAccounts().subscribeBy(
                { onError(this, it) },
                { onAccountsLoaded(this, it) },
            ),
        )
    }

    override fun onScanCompleted() {
        disposables.clear()
    }

    override fun onScanFailed() {
        view.showError()
    }

    override fun onScanCancelled() {
        view.showScanning()
    }
    
    private companion object {
        private fun onError(presenter: AccountsPresenter, throwable: Throwable) {
            presenter.view.isProtected = false
            presenter.view.hideProgress()
        }

        /**
         * An empty list shows idle; if any account is round-up eligible (for example one of
         * three), scanning is shown, otherwise the result. A null flag counts as not eligible.
         */
        private fun onAccountsLoaded(presenter: AccountsPresenter, accounts: List<AccountBasicData>) {
            presenter.view.isProtected = false
            val hasScanRequired = accounts.any { it.isRoundUpEligible == true }
            when {
                accounts.isEmpty() -> presenter.view.showIdle()
                hasScanRequired -> presenter.view.showScanning()
                else -> presenter.view.showResult()
            }
        }
    }
}
