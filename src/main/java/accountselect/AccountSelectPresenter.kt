/*
 * Loads the user's basic accounts for a selection screen, toggling a loading indicator around the
 * request and showing either the wrapped accounts or a no-accounts message.
 */
package accountselect

import app.logging.Logger2
import app.payment.accountlist.PaymentAccountItem
import com.valnonix.mobilebankingkit.model.account.AccountBasicData
import com.valnonix.mobilebankingkit.service.AccountService
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy

class AccountSelectPresenter(private val view: AccountsView,
                             private val accountService: AccountService) {

    fun selectAccount(account: AccountBasicData) {
        // Accounts without a name are ignored and never reach the details view.
        if (account.name == null) return
        view.showAccountDetails(account)
    }

    /**
     * The caller must keep and dispose the returned Disposable, and both callbacks hide the
     * loading indicator when they finish.
     */
    fun load(): Disposable {
        view.setLoadingVisible(true)
        return accountService.observeBasicAccounts().subscribeBy(
                ::onLoadError,
                ::onAccountsLoaded)
    }

    private fun onLoadError(throwable: Throwable) {
        view.setNoAccountsMessageVisible(true)
        Logger2.logError(throwable)
        view.setLoadingVisible(false)
    }

    private fun onAccountsLoaded(accountsBasicData: List<AccountBasicData>) {
        val paymentBasicData = mutableListOf<PaymentAccountItem>()
        accountsBasicData.forEach {
            paymentBasicData.add(PaymentAccountItem(it))
        }
        // An empty result shows the same message as a failed load.
        if (paymentBasicData.isEmpty()) {
            view.setNoAccountsMessageVisible(true)
        } else {
            view.showAccounts(paymentBasicData)
        }
        view.setLoadingVisible(false)
    }

}
