/*
 * Renders one fixed payee on its details screen. onSave shows the name, details and logo again
 * from the payee given at construction, and onClose only closes the screen.
 */
package ui.payee

import com.valnonix.mobilebankingkit.api.response.managepayees.ManageGenericPayee

class PayeeDetailsPresenter(
    private val view: PayeeDetailsView,
    private val payee: ManageGenericPayee,
) {

    private fun notifyPayeeUpdated() {
        view.showPayeeName(payee)
        view.showPayeeDetails(payee)
        view.showPayeeLogo(payee)
    }

    fun onSave() {
        notifyPayeeUpdated()
    }

    fun onClose() {
        view.closeScreen()
    }
}
