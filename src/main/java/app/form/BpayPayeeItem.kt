/*
 * Wraps a BPAY payee as a list item with view type BPAY, so the adapter can pick the BPAY row and
 * diff it.
 */
package app.form

import com.valnonix.mobilebankingkit.api.response.managepayees.ManageBPayPayee
import com.valnonix.mobilebankingkit.api.response.managepayees.ManageGenericPayee

class BpayPayeeItem(val payee: ManageBPayPayee) : PayeeListAdapter.PayeeItem() {
    override val payeeType: ManageGenericPayee.PayeeType = ManageGenericPayee.PayeeType.BPAY

    /**
     * Matches only another BPAY item with the same id, biller code, biller name, customer
     * reference and description.
     */
    override fun isSamePayee(viewModel: PayeeListAdapter.PayeeItem): Boolean =
        viewModel is BpayPayeeItem &&
                payee.id == viewModel.payee.id &&
                payee.billerCode == viewModel.payee.billerCode &&
                payee.billerName == viewModel.payee.billerName &&
                payee.customerReference == viewModel.payee.customerReference &&
                payee.description == viewModel.payee.description
}
