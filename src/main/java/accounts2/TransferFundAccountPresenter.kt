/*
 * Loads the accounts a transfer can be made from and hands them to the AccountsView.
 * loadTransferAccounts turns on loading, then fetches and maps the accounts on a coroutine in the
 * injected context. It turns loading off again on the main dispatcher, whatever the outcome.
 * onAccountSelected only forwards the chosen account to the view.
 */
package accounts2

import kotlinx.coroutines.Dispatchers
import timber.log.Timber
import app.payment.accountlist.PaymentAccountItem
import com.valnonix.mobilebankingkit.model.account.AccountBasicData
import com.valnonix.mobilebankingkit.service.AccountService
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * presenter to manage transfer fund from account
 */
class TransferFundAccountPresenter(
    private val view : AccountsView,
    private val coroutineContext: CoroutineContext,
    private val accountService : AccountService,
) {

    fun onAccountSelected(account : AccountBasicData){
        view.showAccount(account)
    }

    fun loadTransferAccounts(account : AccountBasicData?){
        view.setLoading(true)

        // A new scope is built on the injected context for each call, so nothing here cancels an
        // earlier load if this runs twice.
        CoroutineScope(coroutineContext).launch {
            try {
                // A null account is sent to the service as an empty id rather than skipping the
                // request.
                val accountId = account?.accountNumber ?: ""
                val accountList = accountService.getSourceAccountBasicDataForTransferFunds(accountId)
                val paymentAccountList = accountList.map { PaymentAccountItem(it,false) }

                // An empty result and any thrown exception end the same way, with the no-accounts
                // message shown instead of a list.
                if(paymentAccountList.isEmpty()) view.setNoAccountsMessageVisible(true)
                else view.showAccounts(paymentAccountList)
            } catch (exception: Exception){
                Timber.e(exception)

                view.setNoAccountsMessageVisible(true)
            } finally {

                // finally runs on success and failure alike, so the loading state set before
                // launch is always cleared, and the switch to Dispatchers.Main keeps that call on
                // the UI thread.
                withContext(Dispatchers.Main){
                    view.setLoading(false)
                }
            }
        }
    }
}
