/*
 * Wraps an NPP account payee as a list item of type NPP_ACCOUNT and decides when two such items
 * count as the same row.
 */
package com.valnonix.mobilebankingkit.ui.payment.payee

import com.valnonix.mobilebankingkit.model.payee.npp.AccountNppPayee
import com.valnonix.mobilebankingkit.ui.payment.payee.PayeeListAdapter.PayeeItem
import com.valnonix.mobilebankingkit.ui.payment.payee.PayeeListAdapter.PayeeType

class AccountNppPayeeViewModel(val payee: AccountNppPayee) : PayeeItem(){

    override val type: PayeeType get() = PayeeType.NPP_ACCOUNT

    /**
     * This is true only for another AccountNppPayeeViewModel whose amount, bsb, accountNumber and
     * nickname all match. Changes to any other field, such as reference, still count as the same
     * item.
     */
    override fun isSameItem(viewModel: PayeeItem): Boolean {
        return viewModel is AccountNppPayeeViewModel && with(payee) {
            amount == viewModel.payee.amount &&
                    bsb == viewModel.payee.bsb &&
                    accountNumber == viewModel.payee.accountNumber &&
                    nickname == viewModel.payee.nickname
        }
    }

}
