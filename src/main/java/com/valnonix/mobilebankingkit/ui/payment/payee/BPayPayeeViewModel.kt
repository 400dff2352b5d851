/*
 * Wraps a BPay payee as a list item of type BPAY and decides when two such items count as the same
 * row.
 */
package com.valnonix.mobilebankingkit.ui.payment.payee

import com.valnonix.mobilebankingkit.model.payee.bpay.BPayPayee
import com.valnonix.mobilebankingkit.ui.payment.payee.PayeeListAdapter.PayeeItem
import com.valnonix.mobilebankingkit.ui.payment.payee.PayeeListAdapter.PayeeType

class BPayPayeeViewModel(val payee: BPayPayee) : PayeeItem() {

    override val type: PayeeType get() = PayeeType.BPAY

    /**
     * This is true only for another BPayPayeeViewModel whose amount, billerCode, billerCrn,
     * billerName and reference all match. Unlike the other payee types, nickname is not compared,
     * so a nickname change alone still counts as the same item.
     */
    override fun isSameItem(viewModel: PayeeItem): Boolean {
        return viewModel is BPayPayeeViewModel && with(payee) {
            amount == viewModel.payee.amount &&
                    billerCode == viewModel.payee.billerCode &&
                    billerCrn == viewModel.payee.billerCrn &&
                    billerName == viewModel.payee.billerName &&
                    reference == viewModel.payee.reference
        }
    }
}
