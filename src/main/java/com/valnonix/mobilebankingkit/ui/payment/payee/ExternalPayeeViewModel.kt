/*
 * Wraps an external payee as a list item of type EXTERNAL and decides when two such items count as
 * the same row.
 */
package com.valnonix.mobilebankingkit.ui.payment.payee

import com.valnonix.mobilebankingkit.model.payee.generic.ExternalPayee
import com.valnonix.mobilebankingkit.ui.payment.payee.PayeeListAdapter.PayeeItem
import com.valnonix.mobilebankingkit.ui.payment.payee.PayeeListAdapter.PayeeType

class ExternalPayeeViewModel(val payee: ExternalPayee) : PayeeItem(){

    override val type: PayeeType get() = PayeeType.EXTERNAL

    /**
     * This is true only for another ExternalPayeeViewModel whose amount, accountNumber, bsb and
     * nickname all match. Changes to any other field, such as reference, still count as the same
     * item.
     */
    override fun isSameItem(viewModel: PayeeItem): Boolean {
        return viewModel is ExternalPayeeViewModel && with(payee) {
            amount == viewModel.payee.amount &&
                    accountNumber == viewModel.payee.accountNumber &&
                    bsb == viewModel.payee.bsb &&
                    nickname == viewModel.payee.nickname
        }
    }

}
