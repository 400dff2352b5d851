/*
 * Routes an account-type choice to the bottom-sheet view by setting its title and account list,
 * then expands the sheet. Once an account is chosen, it passes the account to the view's listener
 * and hides the sheet.
 */
package app.payment.account

import com.valnonix.mobilebankingkit.model.account.AccountBasicData
import com.valnonix.mobilebankingkit.model.payment.Payment
import analytics.EventSink
import kotlin.coroutines.CoroutineContext
import account.AccountType
import accountsheet.AccountBottomSheetView
import accountsheet.AccountSourceContract

class PaymentAccountPresenter(private val view: AccountBottomSheetView) :
    AccountSourceContract {
    public override fun handleAccountType(
        coroutineContext: CoroutineContext,
        analyticsController: EventSink,
        payment: Payment,
        accountType: AccountType
    ) {
        // TRANSFER_FROM pairs the from-title with showToAccounts, and TRANSFER_TO pairs the
        // to-title with showFromAccounts. Any other type leaves the sheet unchanged but still
        // expands it.
        when (accountType) {
            AccountType.TRANSFER_FROM -> {
                view.showFromAccountTitle()
                view
                    .showToAccounts(coroutineContext, analyticsController, payment)
            }

            AccountType.TRANSFER_TO -> {
                view.showToAccountTitle()
                view
                    .showFromAccounts(coroutineContext, analyticsController, payment)
            }

            else -> {}
        }
        view.expand()
    }

    public override fun onAccountUpdated(account: AccountBasicData) {
        // If no listener is set, the update is dropped and the sheet still hides.
        view.updateTransferAccountListener?.invoke(account)
        view.hide()
    }
}
