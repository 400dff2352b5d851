/*
 * Shows a three-field BPAY payee form (biller code, customer reference, nickname) prefilled from
 * the given payee, and submits it as a create request. The biller code is looked up through the
 * service when its field is bound, and the result sets billerValidated, which update reads before
 * it will send anything. loadPayee must run first, since both other paths use the lateinit inputs
 * it assigns.
 */
package app.payee

import android.text.InputType
import app.auth.ErrorResponse
import app.form.TextInputItem
import app.ui.binding.TextInputBinding
import app.util.nullIfBlank
import api.payees.ManagePayeesAnalytics
import com.valnonix.mobilebankingkit.api.request.managepayees.BpayPayeeRequest
import com.valnonix.mobilebankingkit.api.response.managepayees.ManageBPayPayee
import com.valnonix.mobilebankingkit.api.response.managepayees.ManageGenericPayee
import com.valnonix.mobilebankingkit.service.ManagePayeeService
import filter.NickNameFilter
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import logging.Logger

class ManagePayeeCreateBpayPresenter(
    private val view: ManagePayeesView,
    private val coroutineContext: CoroutineContext,
    private val resourceProvider: PayeeInfoSource,
    private val originalPayee: ManageGenericPayee,
    private val managePayeeService: ManagePayeeService
) {
    /**
     * Set by the biller lookup; while false, update returns silently without setting any error, so
     * a pending or failed lookup blocks saving.
     */
    private var billerValidated = false;
    /**
     * Assigned in setupForm; calling update before loadPayee throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var billerCodeInput: TextInputItem;
    private lateinit var customerReferenceInput: TextInputItem;
    private lateinit var nickNameInput: TextInputItem;

    fun loadPayee() {
        // The cast throws ClassCastException for any other payee type.
        setupForm(originalPayee as ManageBPayPayee)
    }

    private fun setupForm(payee: ManageBPayPayee) {
        // The onBound callback runs the biller lookup when the field is bound, so a prefilled code
        // is checked without the user typing.
        billerCodeInput = TextInputItem(
            resourceProvider.reference,
            InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_SIGNED,
            10,
            value = payee.billerCode,
            onBound = { onBillerCodeEntered(it) }
        )

        customerReferenceInput = TextInputItem(
            resourceProvider.bankName,
            InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_SIGNED,
            20,
            value = payee.customerReference
        )

        nickNameInput = TextInputItem(
            resourceProvider.name,
            maxLength = 30,
            value = payee.description,
            filter = NickNameFilter()
        )

        view.showPayees(arrayListOf(billerCodeInput, customerReferenceInput, nickNameInput))
    }

    // Looks up the biller for the entered code; the biller must be known before the payee can be saved.
    private fun onBillerCodeEntered(viewBinding: TextInputBinding) {
        val billerCode = viewBinding.inputField.text
        // An empty code clears both the shown biller name, by passing an empty string to
        // showError, and the field error, and marks the biller as unvalidated.
        if (billerCode.isNullOrEmpty()) {
            view.showError("")
            billerValidated = false
            viewBinding.inputLayout.error = null
        } else {
            // Each call launches its own lookup, so if several are in flight, whichever finishes
            // last decides billerValidated.
            CoroutineScope(coroutineContext).launch {
                try {
                    val response = managePayeeService.fetchBpayBiller(viewBinding.inputField.text.toString())
                    // The looked-up biller name is shown through showError.
                    view.showError(response.name)
                    billerValidated = true
                    viewBinding.inputLayout.error = null
                } catch (e: Exception) {
                    view.showError("")
                    billerValidated = false
                    viewBinding.inputLayout.error = ErrorResponse.fromThrowable(e).getLocalizedMessage()
                }
            }
        }
    }

    fun update() {
        // Checks run in order (code present, biller validated, reference present), and the first
        // failure stops the save.
        if (billerCodeInput.value.isNullOrEmpty()) {
            billerCodeInput.error = resourceProvider.email
            view.showEmpty()
            return
        }

        if (!billerValidated) {
            return
        } else {
            billerCodeInput.clearError()
        }

        if (customerReferenceInput.value.isNullOrEmpty()) {
            customerReferenceInput.error = resourceProvider.accountNumber
            view.showEmpty()
            return
        } else {
            customerReferenceInput.clearError()
        }

        // Turned on before submitting; the success, error and unknown-type paths below each turn
        // it off again.
        view.setLoadingOverlayVisible(true)

        if (originalPayee is ManageBPayPayee) {
            CoroutineScope(coroutineContext).launch {
                try {
                    // nullIfBlank with ?: "" sends blank fields as empty strings; the first
                    // argument is always null here.
                    val request = BpayPayeeRequest(
                        null,
                        billerCodeInput.value.nullIfBlank() ?: "",
                        customerReferenceInput.value.nullIfBlank() ?: "",
                        nickNameInput.value.nullIfBlank() ?: ""
                    )

                    val payee = managePayeeService.createBpayPayee(request)

                    // Recorded only after createBpayPayee returns without throwing.
                    ManagePayeesAnalytics.trackPayeeAction(resourceProvider.bsb)
                    view.setLoadingOverlayVisible(false)
                    view.showPayee(payee)
                } catch (e: Exception) {
                    Logger.log(e)
                    // Stale field errors are cleared first, so only errors from this response
                    // remain.
                    billerCodeInput.clearError()
                    customerReferenceInput.clearError()

                    val additionalInfo = ErrorResponse.fromThrowable(e)
                    // A Validation error with sub-errors is mapped onto fields: a sub-error for
                    // "BillerCode" goes under the biller field, one for "CustomerReference" goes
                    // under the reference field, and any other field name is dropped.
                    if (additionalInfo.errorType == "Validation" && !additionalInfo.subErrors.isNullOrEmpty()) {
                        additionalInfo.subErrors?.forEach {
                            when (it.field) {
                                "BillerCode" -> billerCodeInput.error = it.message
                                "CustomerReference" -> customerReferenceInput.error = it.message
                            }
                        }
                    } else if (additionalInfo.dv3Code == "X01188") {
                        // For this code, the server message goes under the biller code field
                        // instead of a general message.
                        billerCodeInput.error = additionalInfo.message
                    } else {
                        view.showMessage(additionalInfo.getLocalizedMessage())
                    }

                    // Runs after every error branch, after the field errors or message are set.
                    view.showEmpty()
                    view.setLoadingOverlayVisible(false)
                }
            }
        } else {
            view.setLoadingOverlayVisible(false)
            view.showMessage("Unknown manage payee type.")
        }
    }
}
