/*
 * Wraps a pay-to-alias payee as a list item with view type PAY_TO_ALIAS, so the payee list adapter
 * can pick the alias row and diff it.
 */
package app.form

import com.valnonix.mobilebankingkit.api.response.managepayees.ManageGenericPayee
import com.valnonix.mobilebankingkit.api.response.managepayees.ManageNppAliasPayee

class AliasPayeeItem(val payee: ManageNppAliasPayee) : PayeeListAdapter.PayeeItem() {
    override val payeeType: ManageGenericPayee.PayeeType = ManageGenericPayee.PayeeType.PAY_TO_ALIAS
    /**
     * Matches only another alias item whose id, short name, identifier, nickname and alias type
     * all equal this payee's.
     */
    override fun isSamePayee(viewModel: PayeeListAdapter.PayeeItem): Boolean =
        viewModel is AliasPayeeItem &&
                payee.id == viewModel.payee.id &&
                payee.aliasShortName == viewModel.payee.aliasShortName &&
                payee.aliasIdentifier == viewModel.payee.aliasIdentifier &&
                payee.nickname == viewModel.payee.nickname &&
                payee.aliasType == viewModel.payee.aliasType
}
