/*
 * Edits an existing account payee through a four-field form. loadPayee builds the name, BSB,
 * account number and nickname inputs from originalPayee and passes them to the view. update then
 * checks them locally in a fixed order and, once all pass, validates the BSB and creates the payee
 * on a coroutine, mapping service errors back onto fields or the view. loadPayee has to run before
 * update.
 */
package app.payee.update

import accountpayee.ManagePayeesView
import android.text.InputFilter
import android.text.InputType
import api.payees.ManagePayeesAnalytics
import app.auth.ErrorResponse
import app.form.TextInputItem
import app.text.patterns.SentenceBoundary
import app.util.nullIfBlank
import com.valnonix.mobilebankingkit.api.request.managepayees.AccountPayeeRequest
import com.valnonix.mobilebankingkit.api.response.managepayees.ManageAccountPayee
import com.valnonix.mobilebankingkit.api.response.managepayees.ManageGenericPayee
import com.valnonix.mobilebankingkit.service.AccountService
import com.valnonix.mobilebankingkit.service.ManagePayeeService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.logging.Logger2
import kotlin.coroutines.CoroutineContext

class UpdatePayeePresenter(
        private val view: ManagePayeesView,
        private val coroutineContext: CoroutineContext,
        private val resourceProvider: PayeeLabels,
        private val originalPayee: ManageGenericPayee,
        private val managePayeeService: ManagePayeeService
) {
    /**
     * Set only by populateForm; reading them in update before loadPayee throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var accountNameInput: TextInputItem
    private lateinit var bsbInput: TextInputItem
    private lateinit var accountNumberInput: TextInputItem
    private lateinit var nickNameInput: TextInputItem

    fun loadPayee() {
        // The cast requires originalPayee to be a ManageAccountPayee; any other type throws
        // ClassCastException here, while update answers it with an error message instead.
        populateForm(originalPayee as ManageAccountPayee)
    }

    private fun populateForm(payee: ManageAccountPayee) {
        accountNameInput = TextInputItem(label = resourceProvider.searchHint, maxLength = 30,
                value = payee.payeeName)

        // Numeric with the signed flag, and LengthFilter(6) stops typing past six characters.
        bsbInput = TextInputItem(label = resourceProvider.emptyMessage,
                inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_SIGNED, maxLength = 6,
                value = payee.bsb, filter = InputFilter.LengthFilter(6))

        accountNumberInput = TextInputItem(label = resourceProvider.payeeLabel,
                inputType = InputType.TYPE_CLASS_NUMBER, maxLength = 10,
                value = payee.accountNumber)


        nickNameInput = TextInputItem(label = resourceProvider.helpText, maxLength = 140,
                value = payee.nickname)

        view.showPayees(arrayListOf(accountNameInput, bsbInput, accountNumberInput, nickNameInput))
    }

    /**
     * Checks run in order and stop at the first failure, which sets that input's error, calls
     * showEmptyState and returns without a request; a blank name wins even when the BSB is also
     * invalid.
     */
    fun update() {
        if (originalPayee is ManageAccountPayee) {
            if (accountNameInput.value.isNullOrBlank()) {
                accountNameInput.error = resourceProvider.cancelLabel
                view.showEmptyState()

                return
            }

            // A name whose whole trimmed text matches the SentenceBoundary pattern is rejected.
            if (accountNameInput.value.nullIfBlank()?.let { SentenceBoundary.getPattern().matches(it.trim()) } == true) {
                accountNameInput.error = resourceProvider.saveLabel
                view.showEmptyState()

                return
            }

            // A blank nickname gives null from nullIfBlank, so the comparison with true is false
            // and the nickname stays optional.
            if (nickNameInput.value.nullIfBlank()?.let { SentenceBoundary.getPattern().matches(it.trim()) } == true) {
                nickNameInput.error = resourceProvider.errorMessage
                view.showEmptyState()

                return
            }

            // Only null or empty fails here; a BSB of spaces goes on to isSixDigitCode.
            if (bsbInput.value.isNullOrEmpty()) {
                bsbInput.error = resourceProvider.deleteLabel
                view.showEmptyState()

                return
            }

            if (!AccountService.isSixDigitCode(bsbInput.value)) {
                bsbInput.error = resourceProvider.removeLabel
                view.showEmptyState()

                return
            }

            if (accountNumberInput.value.isNullOrEmpty()) {
                accountNumberInput.error = resourceProvider.addLabel
                view.showEmptyState()

                return
            }


            view.setLoadingOverlayVisible(true)
            // A new scope is built from the injected context on each call, so the request's
            // lifetime follows that context's job.
            CoroutineScope(coroutineContext).launch {
                try {
                    // If the BSB check throws, createAccountPayee is skipped and the catch block
                    // runs.
                    managePayeeService.validateExternalBsb(bsbInput.value.toString())

                    // The request has no id, and each blank field is sent as an empty string.
                    val payee = managePayeeService.createAccountPayee(AccountPayeeRequest(
                            id =  null,
                            payeeName = accountNameInput.value.nullIfBlank() ?: "",
                            bsb= bsbInput.value.nullIfBlank() ?: "",
                            accountNumber = accountNumberInput.value.nullIfBlank() ?: "",
                            nickname = nickNameInput.value.nullIfBlank() ?: ""
                    ))

                    ManagePayeesAnalytics.trackPayeeAction(resourceProvider.editLabel)

                    view.setLoadingOverlayVisible(false)
                    view.showPayeeRemoved(payee)

                } catch (e: Exception) {
                    Logger2.logError(e)
                    view.setLoadingOverlayVisible(false)
                    // Field errors from an earlier attempt are cleared before mapping the new one;
                    // the nickname error is left as it was.
                    accountNameInput.clearError()
                    bsbInput.clearError()
                    accountNumberInput.clearError()

                    val response = ErrorResponse.fromThrowable(e)

                    // Branches are exclusive: a validation response with sub-errors sets messages
                    // only for the PayeeAccountNumber field, and the two code checks use substring
                    // matching.
                    if (response.errorType == "Validation" && !response.subErrors.isNullOrEmpty()) {
                        response.subErrors?.forEach { subError ->
                            if (subError.field == "PayeeAccountNumber") {
                                accountNumberInput.error = subError.message
                            }
                        }
                    } else if (e is NullPointerException) {
                        bsbInput.error = resourceProvider.confirmMessage
                    } else if (response.dv3Code?.contains("X01150") == true) {
                        bsbInput.error = resourceProvider.confirmMessage
                    } else if (response.dv3Code?.contains("V00187") == true) {
                        view.showPayeeAdded(originalPayee)
                    } else {
                        view.showError(response.getLocalizedMessage())
                    }

                    view.showEmptyState()
                }
            }
        } else {
            // Reached only when originalPayee is not a ManageAccountPayee; no request is made.
            view.setLoadingOverlayVisible(false)
            view.showError("Unknown manage payee type.")
        }
    }
}
