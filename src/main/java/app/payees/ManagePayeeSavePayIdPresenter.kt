/*
 * Shows a confirmation form for a validated PayID and creates the payee when save is pressed. The
 * name and identifier come from the alias validation result and are shown as read-only labels.
 * They sit beside a nickname input limited to 140 characters. start() must run before
 * onSaveClicked, because the form fields are lateinit and are only assigned in initForms. Saving
 * checks the nickname, then calls the service on a coroutine. On that coroutine the loading
 * overlay is hidden on both success and failure.
 */
package app.payees

import api.payees.ManagePayeesAnalytics
import app.auth.ErrorResponse
import app.form.BaseFieldItem
import app.form.LabelItem
import app.form.TextInputItem
import app.logging.Logger2
import app.text.patterns.SentenceBoundary
import app.util.nullIfBlank
import com.valnonix.mobilebankingkit.api.request.managepayees.PayIdPayeeRequest
import com.valnonix.mobilebankingkit.api.response.ValidateAliasResponse
import com.valnonix.mobilebankingkit.api.response.managepayees.ManageGenericPayee
import com.valnonix.mobilebankingkit.api.response.managepayees.ManagePayidPayee
import com.valnonix.mobilebankingkit.service.ManagePayeeService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

class ManagePayeeSavePayIdPresenter (private val view: PayeeListView,
                                     private val coroutineContext: CoroutineContext,
                                     private val resourceProvider: PayeeLabels,
                                     private val originalPayee: ManageGenericPayee,
                                     private val managePayeeService: ManagePayeeService,
                                     private val validationResult: ValidateAliasResponse) {

    /**
     * Assigned only by initForms; reading them before start() throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var formInputName: LabelItem
    private lateinit var formInputPayId: LabelItem
    private lateinit var formInputNickName: TextInputItem

    fun start() {
        initForms()
    }

    private fun initForms() {
        formInputName = LabelItem(resourceProvider.getPlaceholder(), validationResult.alias.name)
        formInputPayId = LabelItem(resourceProvider.getButtonText(), validationResult.alias.identifier)
        formInputNickName = TextInputItem(resourceProvider.getErrorMessage(), maxLength = 140)

        val forms = arrayListOf<BaseFieldItem>(formInputName, formInputPayId, formInputNickName)
        view.showPayees(forms)
    }

    fun onSaveClicked() {
        // A blank nickname becomes null and skips the pattern check; it is sent as an empty
        // string.
        val nickname = formInputNickName.value.nullIfBlank()
        if (nickname != null) {
            // A true result puts an error on the nickname field, refreshes the list through
            // showNoPayees and stops before any request. A false result clears an earlier error.
            val matcher = SentenceBoundary.getPattern().matches(nickname.trim())
            if (matcher) {
                formInputNickName.error = resourceProvider.getSubtitle()
                view.showNoPayees()
                return
            }
            formInputNickName.clearError()
        }

        // Create payee flow.
        if (originalPayee is ManagePayidPayee) {
            view.setLoadingOverlayVisible(true)
            CoroutineScope(coroutineContext).launch {
                try {
                    // The request id is null, and the PayID is read back from the label field
                    // rather than from originalPayee.
                    val payee = managePayeeService.createPayIdPayee(PayIdPayeeRequest(null,
                            formInputPayId.value.nullIfBlank() ?: "",
                            formInputNickName.value.nullIfBlank() ?: ""))
                    ManagePayeesAnalytics.trackPayeeAction(resourceProvider.getTrackingTitle())
                    view.setLoadingOverlayVisible(false)
                    view.showPayeeDeleted(payee)
                } catch (e: Exception) {
                    Logger2.logError(e)
                    val errorResponse = ErrorResponse.fromThrowable(e)
                    // orEmpty turns a null code into "", so contains is false. A code containing
                    // V00187 shows the original payee as saved, and anything else shows the
                    // localized error.
                    if (errorResponse.dv3Code.orEmpty().contains("V00187")) {
                        view.showPayeeSaved(originalPayee)
                    } else {
                        view.showNoPayees()
                        view.showErrorDialog(errorResponse.getLocalizedMessage()) }
                    view.setLoadingOverlayVisible(false)
                }
            }
        } else {
            view.showMessage("Unknown manage payee type.")
        }
    }
}
