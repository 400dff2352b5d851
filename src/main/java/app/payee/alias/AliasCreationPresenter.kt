/*
 * Runs the alias entry screen. It seeds the alias from the payment's failed payee identifier, then
 * keeps the typed alias and the chosen contact type as state. It validates them through the alias
 * service in a coroutine on the supplied context and maps the result or the error code to view
 * calls. nextClicked reads only the stored fields, so edits must arrive through onAliasChanged
 * before validation sees them.
 */
package app.payee.alias

import app.auth.ErrorResponse
import app.data.ConfigProvider
import app.status2.ContactType
import com.valnonix.mobilebankingkit.model.payment.Payment
import com.valnonix.mobilebankingkit.service.AliasService
import analytics.EventSink
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

class AliasCreationPresenter(private val view: AliasView,
                             private val coroutineContext: CoroutineContext,
                             private val payment: Payment,
                             private val analyticsController: EventSink,
                             private val aliasService: AliasService,
                             private val configProvider: ConfigProvider) : AliasPresenter {
    /**
     * Null means no contact type has been picked; every alias edit resets it to null, so a choice
     * never carries over to a different alias.
     */
    private var selectedOption: ContactType? = null
    private var alias = ""

    override fun initialize() {
        payment.failedPayeePayIdIdentifier?.let { alias ->
            this.alias = alias
            view.setAlias(alias)
        }
        view.showAliasHint()

        if (configProvider.isAliasHintEnabled) {
            view.showNppInfo()
        }
    }

    override fun nextClicked() {
        // Stops an empty alias before any service call or analytics event.
        if (alias.length == 0) {
            view.showAliasEmptyError()
            return
        }

        view.clearErrors()
        // An 11-digit alias starting with 61 is rejected while no alias type is selected
        if (alias.length == 11 && alias.startsWith("61") && selectedOption == null) {
            // For example, "61412345678" with no option logs the view's number and stops here;
            // after onOptionSelected stores an option, the same alias goes on to the service.
            analyticsController.onMessage(view.getNumber())
            view.showInvalidAlias()
            return
        }
        view.setLoading(true)
        // A new scope is built on each click and nothing here cancels it; loading is cleared on
        // both the success and the failure path.
        CoroutineScope(coroutineContext).launch {
            try {
                val response = aliasService.validateAlias(selectedOption, alias)
                view.setLoading(false)
                view.onAliasValidated(response, payment)
            } catch (e: Exception) {
                val response = ErrorResponse.fromThrowable(e)
                // Two service codes get their own messages, and any other code falls back to the
                // error's localized text.
                when (response.code) {
                    "NPP00003" -> view.showAliasInUse()
                    "NPP00025" -> view.showInvalidAlias()
                    else -> view.showError(response.getLocalizedMessage())
                }
                view.setLoading(false)
            }
        }
    }

    override fun onOptionSelected(option: ContactType) {
        analyticsController.onEvent("PayID Type", "[Option Selected]", null)
        this.selectedOption = option
        // Picking a type retries validation at once with the stored alias and the new option.
        nextClicked()
    }

    /**
     * Only the view is updated here; the stored alias changes only when onAliasChanged is called.
     */
    override fun onNumberEntered(number: String) {
        // The alias is created from the entered number with all whitespaces removed
        view.setNumber(number.replace(" ", ""))
    }

    override fun onAliasChanged(alias: String) {
        this.alias = alias
        selectedOption = null
    }

    override fun onBackClicked() {
        view.navigateBack()
    }
}
