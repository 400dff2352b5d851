package payment.intltransfer

import io.reactivex.rxkotlin.subscribeBy
import app.raltavo.RaltaVoWarnings
import logging.Logger
import app.payment.accountlist.PaymentAccountItem
import io.reactivex.disposables.Disposable
import app.util.formatAmount
import com.valnonix.mobilebankingkit.model.account.AccountBasicData
import com.valnonix.mobilebankingkit.model.imt.InternationalTransfer
import com.valnonix.mobilebankingkit.service.AccountService

class InternationalTransferAccountPresenter(
        private val view: ImtTransferView,
        private val accountService: AccountService,
        ) {

    /**
     * Causes the application to continue the international transfer
     * by doing the following:
     * 1. Updates the account of the transfer,
     * 2. Then it checks if transfer eligible for fraud check by passing
     *    the transfer data to [RaltaVoWarnings.isAmountAboveThreshold].
     * 3. If yes, it shows the [view.showTransferSummary]. If not, it
     *    shows the [view.showTransferDetails].
     * If any of the step failed, we shows the [view.showTransferDetails].
     *
     * @param account Represents the account that is currently selected.
     * @param currentTransfer the current transfer data
     */
    fun selectAccount(account: AccountBasicData, currentTransfer: InternationalTransfer) {
        // With a null account id nothing happens and neither view method is called.
        account.accountNumber?.let { accountId ->
            // Step 1
            val updatedTransfer = currentTransfer.copy(account = accountId)

            // Step 2
            val newPayee = currentTransfer.isNewPayeeForRaltaVoWarning
            newPayee?.let {
                if (RaltaVoWarnings.isFraudCheckFeatureEnabled()) {
                    // Only an explicit true counts as above the threshold, so a null result falls
                    // through to the details screen. The fraud check runs only when the transfer
                    // carries a new payee and the feature is enabled.
                    if (RaltaVoWarnings.isAmountAboveThreshold(it, updatedTransfer.quote.audAmount) == true) {
                        // Step 3
                        view.showTransferSummary(updatedTransfer)
                        return
                    }
                }
            }

            // Fall back: In case of any failed step we will show the transfer details
            view.showTransferDetails(updatedTransfer)
        }
    }

    /**
     * Loads the bank accounts from the account services.
     * @param currentTransfer the current transfer data
     */
    fun loadAccounts(currentTransfer: InternationalTransfer): Disposable {
        view.showError(currentTransfer.quote.audAmount.formatAmount())
        view.setLoadingVisible(true)

        // The caller owns the returned Disposable.
        return accountService.fetchBasicAccounts().subscribeBy(
                { throwable ->
                    onLoadError(throwable)
                },
                { accountsBasicData ->
                    onAccountsLoaded(currentTransfer, accountsBasicData)
                }
        )
    }

    /**
     * The loading indicator is cleared on failure too, so the screen never stays in a loading
     * state.
     */
    private fun onLoadError(throwable: Throwable) {
        view.setNoAccountsMessageVisible(true)
        Logger.log(throwable)
        view.setLoadingVisible(false)
    }

    private fun onAccountsLoaded(currentTransfer: InternationalTransfer, accountsBasicData: List<AccountBasicData>) {
        val accountItems = accountsBasicData.map { item ->
            val selected = currentTransfer.account == item.accountNumber
            PaymentAccountItem(item, selected)
        }

        // An empty list shows the no-accounts message instead of an empty list, and loading is
        // cleared in both branches.
        if (accountItems.isEmpty()) {
            view.setNoAccountsMessageVisible(true)
        } else {
            view.showAccounts(accountItems)
        }
        view.setLoadingVisible(false)
    }
}
