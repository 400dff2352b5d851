/*
 * Wraps an institution payee as a list item of type INSTITUTION and decides when two such items
 * count as the same row.
 */
package com.valnonix.mobilebankingkit.ui.payment.payee

import com.valnonix.mobilebankingkit.model.payee.generic.InstitutionPayee
import com.valnonix.mobilebankingkit.ui.payment.payee.PayeeListAdapter.PayeeItem
import com.valnonix.mobilebankingkit.ui.payment.payee.PayeeListAdapter.PayeeType

class InstitutionPayeeViewModel(val payee: InstitutionPayee) : PayeeItem(){

    override val type: PayeeType get() = PayeeType.INSTITUTION

    /**
     * This is true only for another InstitutionPayeeViewModel whose amount, accountNumber,
     * lastName and nickname all match. Changes to any other field, such as reference, still count
     * as the same item.
     */
    override fun isSameItem(viewModel: PayeeItem): Boolean {
        return viewModel is InstitutionPayeeViewModel && with(payee) {
            amount == viewModel.payee.amount &&
                    accountNumber == viewModel.payee.accountNumber &&
                    lastName == viewModel.payee.lastName &&
                    nickname == viewModel.payee.nickname
        }
    }

}
