/*
 * Wraps a pay-to-account payee as a list item with view type PAY_TO_ACCOUNT, so the payee list
 * adapter can pick the account row and diff it.
 */
package app.form

import com.valnonix.mobilebankingkit.api.response.managepayees.ManageGenericPayee
import com.valnonix.mobilebankingkit.api.response.managepayees.ManageNppAccountPayee

class AccountPayeeItem(val payee: ManageNppAccountPayee) : PayeeListAdapter.PayeeItem() {
    override val payeeType: ManageGenericPayee.PayeeType = ManageGenericPayee.PayeeType.PAY_TO_ACCOUNT
    /**
     * Matches only another account item whose id, BSB, account number, account title and nickname
     * all agree; isOpened is not compared here.
     */
    override fun isSamePayee(viewModel: PayeeListAdapter.PayeeItem): Boolean =
        viewModel is AccountPayeeItem &&
                payee.id == viewModel.payee.id &&
                payee.bsb == viewModel.payee.bsb &&
                payee.accountNumber == viewModel.payee.accountNumber &&
                payee.accountTitle == viewModel.payee.accountTitle &&
                payee.nickname == viewModel.payee.nickname
}
