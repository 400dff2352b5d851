/*
 * Wraps an NPP alias payee as a list item of type NPP_ALIAS and decides when two such items count
 * as the same row.
 */
package com.valnonix.mobilebankingkit.ui.payment.payee

import com.valnonix.mobilebankingkit.model.payee.npp.AliasNppPayee
import com.valnonix.mobilebankingkit.ui.payment.payee.PayeeListAdapter.PayeeItem
import com.valnonix.mobilebankingkit.ui.payment.payee.PayeeListAdapter.PayeeType

class AliasNppPayeeViewModel(val payee: AliasNppPayee) : PayeeItem(){

    override val type: PayeeType get() = PayeeType.NPP_ALIAS

    /**
     * This is true only for another AliasNppPayeeViewModel whose amount, aliasShortName,
     * aliasIdentifier and nickname all match. Changes to any other field still count as the same
     * item.
     */
    override fun isSameItem(viewModel: PayeeItem): Boolean {
        return viewModel is AliasNppPayeeViewModel && with(payee) {
            amount == viewModel.payee.amount &&
                    aliasShortName == viewModel.payee.aliasShortName &&
                    aliasIdentifier == viewModel.payee.aliasIdentifier &&
                    nickname == viewModel.payee.nickname
        }
    }

}
