/*
 * Updates the view from an account choice: a chosen account is shown and a null one hides the
 * transfer account. onStepAction picks the empty or error state from the step it was built with.
 */
package ui.paymentstep

import com.valnonix.mobilebankingkit.model.account.AccountBasicData
import account.AccountUpdateAction

class AccountSelectPresenter(
    private val view: AccountSelectView,
    private val paymentStep: AccountUpdateAction
) :
    AccountSelectListener {

    override fun onAccountSelected(data: AccountBasicData?) {
        data?.let {
            view.showAccount(it)
        } ?: view.hideTransferAccount()
    }

    fun onStepAction() {
        when (paymentStep) {
            AccountUpdateAction.FROM_ACCOUNT -> view.showEmptyState()
            AccountUpdateAction.TRANSFER_TO_ACCOUNT -> view.showErrorState()
            else -> {}
        }
    }

}
