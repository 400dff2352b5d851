/*
 * Keeps the source and destination accounts chosen for a transfer, mirrors them to a TransferView,
 * and sends an analytics label after each selection. setSelectedAccount stores a choice, empties
 * the opposite side when both would hold the same account number, and tells the view's update
 * listener about each change. clearSelection dismisses, resets or continues depending on which
 * accounts are set. bindPayment preloads both accounts from an existing payment and shows either
 * the update or the next button according to updateMode.
 */
package transfer

import analytics.EventSink
import account.AccountType
import com.valnonix.mobilebankingkit.model.account.AccountBasicData
import com.valnonix.mobilebankingkit.model.payment.Payment

class TransferAccountPresenter(
    private val view: TransferView,
    private val analyticsController: EventSink,
    private val updateMode: Boolean
): TransferAccountSelector {
    private var fromAccount: AccountBasicData? = null
    private var toAccount: AccountBasicData? = null
    override fun setSelectedAccount(
        account: AccountBasicData,
        accountType: AccountType
    ) {
        // The listener hears the new choice before any same-account clearing, so it can receive
        // the account and then a null for the other side.
        view.getUpdateTransferAccountListener()?.invoke(account, accountType)

        when (accountType) {
            AccountType.TRANSFER_FROM -> {
                fromAccount = account
                view.setFromAccount(account)

                // For example, choosing account 123 as the source while 123 is the destination
                // empties the destination. Accounts are compared by accountNumber only.
                if (fromAccount!!.accountNumber == toAccount?.accountNumber) {
                    toAccount = null
                    view.setToAccount(null)
                    view.getUpdateTransferAccountListener()?.invoke(null, AccountType.TRANSFER_TO)
                }
            }
            AccountType.TRANSFER_TO -> {
                toAccount = account
                view.setToAccount(account)

                if (toAccount!!.accountNumber == fromAccount?.accountNumber) {
                    fromAccount = null
                    view.setFromAccount(null)
                    view.getUpdateTransferAccountListener()?.invoke(null, AccountType.TRANSFER_FROM)

                }
            }
            else -> {}
        }

        // The label reflects the state after any clearing, so picking the same account for both
        // sides counts as one selected.
        if (fromAccount == null && toAccount == null) {
            // none selected
            analyticsController.onMessage(view.getTransferAccountsLabel())
        } else if (fromAccount != null && toAccount != null) {
            // both selected
            analyticsController.onMessage(view.getTransferTowAccountsSelectedLabel())
        } else {
            // one of two is selected
            analyticsController.onMessage(view.getTransferOneAccountSelectedLabel())
        }
    }

    override fun clearSelection() {
        // When only a destination is set, fromAccount is null, so this branch dismisses rather
        // than resets.
        if (fromAccount == null) {
            // no from account selected
            view.dismissDialog()
        } else if (toAccount == null) {
            // one of two is selected
            view.reset()
        } else {
            // both selected
            view.getUpdateTransferAccountListener()?.invoke(fromAccount, AccountType.TRANSFER_FROM)
            view.getUpdateTransferAccountListener()?.invoke(toAccount, AccountType.TRANSFER_TO)
            view.getTransferNextClickedListener()?.invoke()
        }
    }

    fun bindPayment(payment: Payment) {
        // The none-selected label is sent here even when the payment already carries accounts.
        analyticsController.onMessage(view.getTransferAccountsLabel())

        view.setUpdateButtonVisible(updateMode)
        view.setNextButtonVisible(!updateMode)

        fromAccount = payment.fromAccount
        toAccount = payment.toAccount
        view.setFromAccount(fromAccount)
        view.setToAccount(toAccount)
    }
}
