package ui.payee

import com.valnonix.mobilebankingkit.api.response.managepayees.ManageGenericPayee

/**
 * The screen telling that a payee is already saved: its heading, text and action for the payee's
 * type.
 */
interface PayeeDetailsView {
    fun showPayeeName(payee: ManageGenericPayee)

    fun showPayeeDetails(payee: ManageGenericPayee)

    fun showPayeeLogo(payee: ManageGenericPayee)

    fun closeScreen()
}
