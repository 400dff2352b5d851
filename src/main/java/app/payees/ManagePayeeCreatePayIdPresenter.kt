/*
 * Collects a PayID alias and a PayID type, then validates them through AliasService on a coroutine
 * before handing the result on. The alias and type are held in two fields. Typing resets the type,
 * and choosing a type starts validation at once. A successful validation opens the validated-payee
 * view with the original payee. Failures are routed by error code.
 */
package app.payees

import analytics.EventSink
import app.auth.ErrorResponse
import app.data.FeatureToggles
import app.status2.ContactType
import com.valnonix.mobilebankingkit.api.response.managepayees.ManageGenericPayee
import com.valnonix.mobilebankingkit.service.AliasService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

class ManagePayeeCreatePayIdPresenter (
        private val view: ManagePayeesView,
        private val coroutineContext: CoroutineContext,
        private val analyticsController: EventSink,
        private val aliasService: AliasService,
        private val originalPayee: ManageGenericPayee,
        private val configProvider: FeatureToggles) {

    private var alias = ""
    private var selectedPayIdType: ContactType? = null

    fun onBackClicked() {
        view.navigateBack()
    }

    /**
     * Any edit clears the chosen type, so a type picked before the last keystroke is never sent
     * with the new alias.
     */
    fun onAliasChanged(alias: String) {
        this.alias = alias
        this.selectedPayIdType = null
    }

    fun onPayIdTypeSelected(payIdType: ContactType?) {
        analyticsController.onEvent("PayID Type", "[Option Selected]", null)
        selectedPayIdType = payIdType
        onNextClicked()
    }

    fun onCancelClicked() {
        view.hideLoading()
        if (configProvider.shouldShowHint()) {
            view.showConfirmation()
        }
    }

    /**
     * An empty alias returns here before any service call is made.
     */
    fun onNextClicked() {
        if (alias.isEmpty()) {
            view.showLoading()
            return
        }
        view.showSuccess()
        view.setSaveEnabled(true)
        CoroutineScope(coroutineContext).launch {
            try {
                val popResponse = aliasService.validateAlias(selectedPayIdType, alias)
                view.setSaveEnabled(false)
                view.showPayeeValidated(originalPayee, popResponse)
            } catch (e: Exception) {
                val errorResponse = ErrorResponse.fromThrowable(e)
                when (errorResponse.code) {
                    "NPP00003" -> view.clearForm()
                    "NPP00025" -> view.showEmptyState()
                    else       -> view.showMessage(errorResponse.getLocalizedMessage())
                }
                view.setSaveEnabled(false)
            }
        }
    }

    /**
     * Strips every space before passing the number on, for example "0412 345 678" becomes
     * "0412345678".
     */
    fun onNumberChanged(number: String) {
        view.showError(number.replace(" ",""))
    }
}
