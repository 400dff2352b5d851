/*
 * Loads PayIDs into the view and routes the user to creation, modification or onward screens.
 * loadPayIds shows the spinner, clears the list and then fills it from the service, with the
 * spinner hidden after either success or error.
 */
package app.payid3

import timber.log.Timber
import com.valnonix.mobilebankingkit.model.payid.PayId
import com.valnonix.mobilebankingkit.service.PayIdService
import com.valnonix.mobilebankingkit.service.ServiceLocator

class PayIdsPresenter(private val view: PayIdManageView) {

    // Set on the first call of onRetry; later calls show the message instead
    private var loading = false
    private val payIdService: PayIdService = ServiceLocator.createBillService()

    fun onRetry() {
        // Only the first call navigates onward; every later call finishes the screen instead.
        if (loading) {
            view.finishScreen()
            return
        }
        loading = true
        view.navigateToCheckOrOnboarding()
    }

    fun loadPayIds() {
        view.setLoadingVisible(true)
        view.clearPayIds()

        payIdService.getPayIds()
            .doFinally { this.hideProgress() }
            .subscribe({ payIds ->
                if (payIds.isEmpty()) {
                    // An empty result still falls through to add the empty list and show the
                    // create button.
                    onRetry()
                }
                view.addPayIds(payIds)
                view.refreshAdapter()
                view.setCreateButtonVisible(true)
            }, { e ->
                Timber.e(e)
                view.showMessage("Unable to load PayIDs.")
            })
    }

    private fun hideProgress() {
        view.setLoadingVisible(false)
    }

    fun onAddPayId() {
        view.navigateToCreation()
    }

    fun onPayIdClicked(payId: PayId) {
        view.navigateToModify(payId)
    }
}
