/*
 * Drives an edit-and-delete screen for one saved payee. It picks a form layout from the runtime
 * type of originalPayee and pushes field items and header strings to a ManagePayeesView. loadPayee
 * must run before update, because only the populate methods assign the lateinit form fields that
 * update reads. update validates those fields and then, in a new coroutine, calls
 * ManagePayeeService and hands the view a copy of the payee with the edited values.
 * deleteConfirmed removes the payee by type, and every path that shows the loading overlay hides
 * it again on success or failure.
 */
package payees.view

import android.text.InputType
import api.payees.ManagePayeesAnalytics
import api.payees.PayeeStrings
import app.form.BaseFieldItem
import app.form.LabelItem
import app.form.TextInputItem
import app.text.patterns.SentenceBoundary
import com.valnonix.mobilebankingkit.R
import com.valnonix.mobilebankingkit.api.request.managepayees.BpayPayeeRequest
import com.valnonix.mobilebankingkit.api.request.managepayees.PayToAccountPayeeRequest
import com.valnonix.mobilebankingkit.api.response.managepayees.ManageBPayPayee
import com.valnonix.mobilebankingkit.api.response.managepayees.ManageGenericPayee
import com.valnonix.mobilebankingkit.api.response.managepayees.ManageNppAccountPayee
import com.valnonix.mobilebankingkit.api.response.managepayees.ManageNppAliasPayee
import com.valnonix.mobilebankingkit.service.AccountService
import com.valnonix.mobilebankingkit.service.ManagePayeeService
import app.ui.binding.TextInputBinding
import app.auth.ErrorResponse
import android.text.InputFilter
import filter.NickNameFilter
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.logging.Logger2
import app.util.nullIfBlank

/**
 * originalPayee is fixed for the presenter's lifetime, and every public method branches on its
 * runtime type. Each network call runs in a new CoroutineScope built on the injected
 * coroutineContext.
 */
internal class ManageRenvoVexPresenter(private val view: ManagePayeesView, private val coroutineContext: CoroutineContext, private val resourceProvider: PayeeStrings, private val originalPayee: ManageGenericPayee, private val managePayeeService: ManagePayeeService) {

    /**
     * Assigned only by populateNppAccountPayee, so reading this for any other payee type, or
     * before loadPayee, throws UninitializedPropertyAccessException.
     */
    private lateinit var formInputAccountTitle: TextInputItem
    lateinit var formInputAccountNumber: TextInputItem
    lateinit var formInputBSB: TextInputItem
    /**
     * Assigned by all three populate methods, which is why update can check it before branching on
     * the payee type.
     */
    private lateinit var formInputNickName: TextInputItem
    /**
     * These two label items are only displayed and never read back, so alias payees can change
     * nothing but their nickname.
     */
    private lateinit var formTextViewAliasName: LabelItem
    private lateinit var formTextViewAliasId: LabelItem

    /**
     * Assigned only by loadManageBPayPayee and read only by the ManageBPayPayee branches of
     * update.
     */
    lateinit var formInputBillerCode: TextInputItem
    lateinit var formInputCustomerReference: TextInputItem

    /**
     * The header falls back from the nickname to accountTitle and then to an empty string. For
     * example, a blank nickname with accountTitle "Jo" shows "Jo".
     */
    private fun populateNppAccountPayee(payee: ManageNppAccountPayee) {
        view.setFilter(R.drawable.filter_payee_npp)

        val warningString = originalPayee.nickname.nullIfBlank() ?: payee.accountTitle.nullIfBlank() ?: ""
        view.showWarning(warningString)

        formInputAccountTitle = TextInputItem(
                label = resourceProvider.country,
                maxLength = 100,
                value = payee.accountTitle
        )

        // The LengthFilter(6) caps typed input at six characters, matching maxLength. update later
        // checks the value with AccountService.isSixDigitCode.
        formInputBSB = TextInputItem(
                label = resourceProvider.branchName, inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_SIGNED, maxLength = 6,
                value = payee.bsb,
                filter = InputFilter.LengthFilter(6)
        )

        // This field gets maxLength 9 but no InputFilter. On save, update only checks that it is
        // not blank.
        formInputAccountNumber = TextInputItem(
                label = resourceProvider.groupName,
                inputType = InputType.TYPE_CLASS_NUMBER,
                maxLength = 9,
                value = payee.accountNumber
        )

        // Prefilled from originalPayee.nickname, which is the same object as payee here.
        formInputNickName = TextInputItem(
                label = resourceProvider.currency,
                maxLength = 140,
                showCounter = true,
                value = originalPayee.nickname
        )

        // The four items go to the view as one BaseFieldItem list, in the order they are added.
        val inputPayees: MutableList<BaseFieldItem> = mutableListOf()
        inputPayees.add(formInputAccountTitle)
        inputPayees.add(formInputBSB)
        inputPayees.add(formInputAccountNumber)
        inputPayees.add(formInputNickName)

        view.showPayees(inputPayees)
    }

    private fun populateNppAliasPayee(payee: ManageNppAliasPayee) {
        view.setFilter(R.drawable.filter_payee_alias)

        // The same fallback as the account form, but using aliasShortName in place of
        // accountTitle.
        val warningString = originalPayee.nickname.nullIfBlank() ?: payee.aliasShortName.nullIfBlank() ?: ""
        view.showWarning(warningString)

        // These are LabelItems rather than TextInputItems, which matches update sending only the
        // nickname for alias payees.
        formTextViewAliasName = LabelItem(
                label = resourceProvider.swiftCode,
                value = payee.aliasShortName
        )

        formTextViewAliasId = LabelItem(
                label = resourceProvider.accountHolder,
                value = payee.aliasIdentifier
        )

        formInputNickName = TextInputItem(
                label = resourceProvider.currency,
                maxLength = 140,
                showCounter = true,
                value = originalPayee.nickname
        )

        val inputPayees: MutableList<BaseFieldItem> = mutableListOf()
        inputPayees.add(formTextViewAliasName)
        inputPayees.add(formTextViewAliasId)
        inputPayees.add(formInputNickName)

        view.showPayees(inputPayees)
    }

    private fun loadManageBPayPayee(payee: ManageBPayPayee) {
        view.setFilter(R.drawable.filter_payee_bpay)

        // For this type the header prefers description over billerName. billerName is also passed
        // to view.showError, and lookupBiller later updates it through the same call.
        val warningString = payee.description.nullIfBlank() ?: payee.billerName.nullIfBlank() ?: ""
        view.showWarning(warningString)
        view.showError(payee.billerName)
        view.showPayeeCount(0)

        // The onBound hook passes the bound TextInputBinding to lookupBiller. That method fetches
        // the biller name for whatever text the field holds at that moment.
        formInputBillerCode = TextInputItem(
                label = resourceProvider.displayName, inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_SIGNED,
                maxLength = 10,
                value = payee.billerCode,
                onBound = { viewBinding -> lookupBiller(viewBinding) }
        )

        formInputCustomerReference = TextInputItem(
                label = resourceProvider.statusText, inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_SIGNED,
                maxLength = 20,
                value = payee.customerReference
        )

        // For this type the nickname field is prefilled from description and capped at 30
        // characters through NickNameFilter. update writes its value back into description.
        formInputNickName = TextInputItem(
                label = resourceProvider.bankName,
                maxLength = 30,
                showCounter = true,
                value = payee.description,
                filter = NickNameFilter()
        )

        val inputPayees: MutableList<BaseFieldItem> = mutableListOf()
        inputPayees.add(formInputBillerCode)
        inputPayees.add(formInputCustomerReference)
        inputPayees.add(formInputNickName)

        view.showPayees(inputPayees)
    }

    /**
     * For an unrecognised payee type, this shows a message and assigns no form fields at all.
     */
    fun loadPayee() {
        when (originalPayee) {
            is ManageNppAccountPayee -> populateNppAccountPayee(originalPayee)
            is ManageNppAliasPayee -> populateNppAliasPayee(originalPayee)
            is ManageBPayPayee -> loadManageBPayPayee(originalPayee)
            else -> view.showMessage("Unknown manage payee type.")
        }
    }

    /**
     * Uses the same fallback chains as the populate methods. Account and alias payees go through
     * formatAccountLabel and BPay payees through formatPayeeLabel. An unknown type passes an empty
     * string to showSuccess.
     */
    fun resolveTitle() {
        val title =
                when (originalPayee) {
                    is ManageNppAliasPayee -> resourceProvider.formatAccountLabel(originalPayee.nickname.nullIfBlank() ?: originalPayee.aliasShortName.nullIfBlank() ?: "")
                    is ManageNppAccountPayee -> resourceProvider.formatAccountLabel(originalPayee.nickname.nullIfBlank() ?: originalPayee.accountTitle.nullIfBlank() ?: "")
                    is ManageBPayPayee -> resourceProvider.formatPayeeLabel(originalPayee.description.nullIfBlank() ?: originalPayee.billerName.nullIfBlank() ?: "")
                    else -> ""
                }

        view.showSuccess(title)
    }

    fun update() {
        // Runs first for every payee type, because its result gates each save below. A blank
        // nickname has no error.
        formInputNickName.clearError()
        formInputNickName.value.nullIfBlank()?.let {
            // Trimming first means surrounding whitespace alone cannot decide whether the pattern
            // matches.
            if (SentenceBoundary.getPattern().matches(it.trim())) formInputNickName.error = resourceProvider.reference else formInputNickName.clearError()
        }

        when (originalPayee) {
            is ManageNppAccountPayee -> {
                // A blank title gets the resourceProvider.iban string as its error. A non-blank
                // title is then re-checked below.
                if (formInputAccountTitle.value.nullIfBlank() == null) formInputAccountTitle.error = resourceProvider.iban else formInputAccountTitle.clearError()

                // Runs after the blank check. For any non-blank title, this check therefore decides
                // the field's final error state.
                formInputAccountTitle.value.nullIfBlank()?.let {
                    if (SentenceBoundary.getPattern().matches(it.trim())) {
                        formInputAccountTitle.error = resourceProvider.warningText
                    } else {
                        formInputAccountTitle.clearError()
                    }
                }

                // BSB.
                if (formInputBSB.value.nullIfBlank() == null) formInputBSB.error = resourceProvider.payeeId else if (!AccountService.isSixDigitCode(formInputBSB.value.toString())) formInputBSB.error = resourceProvider.region else formInputBSB.clearError()

                // Account number.
                if (formInputAccountNumber.value.nullIfBlank() == null) {
                    // Only blankness is checked here. The nine-character limit comes from
                    // maxLength on the field item.
                    formInputAccountNumber.error = resourceProvider.address
                } else {
                    formInputAccountNumber.clearError()
                }

                // All four error strings must be blank before anything is sent, and that includes
                // the nickname error set before the type switch. Otherwise the view gets
                // showNoPayees and no request is made.
                if (formInputAccountTitle.error.nullIfBlank() == null && formInputBSB.error.nullIfBlank() == null && formInputAccountNumber.error.nullIfBlank() == null && formInputNickName.error.nullIfBlank() == null) {
                    view.setLoadingOverlayVisible(true)
                    CoroutineScope(coroutineContext).launch {
                        try {
                            // The BSB is validated before the update request. If this throws,
                            // updateNppAccountPayee is never called and the catch block runs. The
                            // result is used later only for bsbName.
                            val bsb = managePayeeService.validateExternalBsb(formInputBSB.value.toString())
                            // Blank values are sent as empty strings rather than null.
                            val nickname = formInputNickName.value.nullIfBlank() ?: ""
                            val accountNumber = formInputAccountNumber.value.nullIfBlank() ?: ""
                            val bsbCode = formInputBSB.value.nullIfBlank() ?: ""
                            val accountTitle = formInputAccountTitle.value.nullIfBlank() ?: ""

                            // The arguments are, in order: id, nickname, accountNumber, bsbCode,
                            // accountTitle.
                            val body = PayToAccountPayeeRequest(originalPayee.id, nickname, accountNumber, bsbCode, accountTitle)
                            managePayeeService.updateNppAccountPayee(body)
                            // Analytics receives originalPayee with its pre-edit values, not the
                            // updated copy built below.
                            ManagePayeesAnalytics.trackPayeeUpdated(originalPayee)

                            view.setLoadingOverlayVisible(false)

                            // The view gets a copy that carries the edited fields plus the
                            // looked-up bsbName. The presenter's own originalPayee reference is
                            // never reassigned, so a second update still uses the original id.
                            view.showPayeeDetails(originalPayee.copy(
                                    nickname = formInputNickName.value.nullIfBlank() ?: "",
                                    bsb = formInputBSB.value.nullIfBlank() ?: "",
                                    bsbName = bsb.getName().nullIfBlank() ?: "",
                                    accountNumber = formInputAccountNumber.value.nullIfBlank() ?: "",
                                    accountTitle = formInputAccountTitle.value.nullIfBlank() ?: ""
                            ))
                        } catch (e: Exception) {
                            // Failures from either the BSB validation or the update call land
                            // here. The error is shown through showSaveError, and showNoPayees
                            // runs before the overlay is hidden.
                            Logger2.logError(e)
                            formInputAccountNumber.clearError()
                            view.showSaveError(e)
                            view.showNoPayees()
                            view.setLoadingOverlayVisible(false)
                        }

                    }
                } else {
                    view.showNoPayees()
                }
            }
            is ManageNppAliasPayee -> {
                // Only the nickname error matters for alias payees. Returning here skips the
                // network call entirely.
                if (formInputNickName.error.nullIfBlank() != null) {
                    view.showNoPayees()
                    return
                }

                view.setLoadingOverlayVisible(true)
                CoroutineScope(coroutineContext).launch {
                    try {
                        val nickname = formInputNickName.value.nullIfBlank() ?: ""
                        // A single call carries just the id and nickname, so the alias fields
                        // shown as labels cannot change.
                        managePayeeService.updateNppPayee(originalPayee.id, nickname)
                        ManagePayeesAnalytics.trackPayeeUpdated(originalPayee)

                        view.setLoadingOverlayVisible(false)

                        view.showPayeeDetails(originalPayee.copy(nickname = formInputNickName.value.nullIfBlank() ?: ""))
                    } catch (e: Exception) {
                        Logger2.logError(e)
                        view.setLoadingOverlayVisible(false)
                        // Unlike the other two save paths, a failure here calls showError(e) and
                        // does not call showNoPayees.
                        view.showError(e)
                    }

                }
            }
            is ManageBPayPayee -> {
                // Biller code.
                if (formInputBillerCode.value.nullIfBlank() == null) {
                    // A blank biller code gets the resourceProvider.nickname string as its error.
                    formInputBillerCode.error = resourceProvider.nickname
                } else {
                    formInputBillerCode.clearError()
                }

                // Customer reference.
                if (formInputCustomerReference.value.nullIfBlank() == null) {
                    formInputCustomerReference.error = resourceProvider.accountType
                } else {
                    formInputCustomerReference.clearError()
                }

                // Three errors must be blank: customer reference, biller code and the nickname
                // check from the top of update.
                if (formInputCustomerReference.error.nullIfBlank() == null && formInputBillerCode.error.nullIfBlank() == null && formInputNickName.error.nullIfBlank() == null) {
                    view.setLoadingOverlayVisible(true)
                    CoroutineScope(coroutineContext).launch {
                        try {
                            // The biller is fetched before the update is sent. A failure here
                            // stops the update, and the fetched name replaces billerName in the
                            // copy.
                            val billerName = managePayeeService.fetchBpayBiller(formInputBillerCode.value.toString())
                            val billerCode = formInputBillerCode.value.nullIfBlank() ?: ""
                            val customerReference = formInputCustomerReference.value.nullIfBlank() ?: ""
                            val nickname = formInputNickName.value.nullIfBlank() ?: ""

                            // The arguments are, in order: id, billerCode, customerReference,
                            // nickname. The nickname ends up stored as description in the copy
                            // below.
                            val body = BpayPayeeRequest(originalPayee.id, billerCode, customerReference, nickname)
                            managePayeeService.updateBpayPayee(body)
                            ManagePayeesAnalytics.trackPayeeUpdated(originalPayee)

                            view.setLoadingOverlayVisible(false)

                            view.showPayeeDetails(originalPayee.copy(
                                    billerCode = formInputBillerCode.value.nullIfBlank() ?: "",
                                    billerName = billerName.name.nullIfBlank() ?: "",
                                    customerReference = formInputCustomerReference.value.nullIfBlank() ?: "",
                                    description = formInputNickName.value.nullIfBlank() ?: ""
                            ))
                        } catch (e: Exception) {
                            Logger2.logError(e)
                            // Both field errors are cleared and the failure is reported through
                            // showLoadError, unlike the showSaveError used on the account path.
                            formInputBillerCode.clearError()
                            formInputCustomerReference.clearError()
                            view.showLoadError(e)
                            view.showNoPayees()
                            view.setLoadingOverlayVisible(false)
                        }
                    }
                } else {
                    view.showNoPayees()
                }
            }
            else -> {
                // The overlay is hidden even though this branch never shows it, so the view's
                // state stays consistent.
                view.setLoadingOverlayVisible(false)
                view.showMessage("Unknown manage payee type.")
            }
        }

    }

    /**
     * The overlay goes up before launching. BPay deletes pass an empty string as the second
     * argument, while account and alias payees share deleteNppPayeeById.
     */
    fun deleteConfirmed() {
        view.setLoadingOverlayVisible(true)
        CoroutineScope(coroutineContext).launch {
            try {
                when (originalPayee) {
                    is ManageBPayPayee -> managePayeeService.deleteBpayPayeeById(originalPayee.id, "")
                    is ManageNppAccountPayee -> managePayeeService.deleteNppPayeeById(originalPayee.id)
                    is ManageNppAliasPayee -> managePayeeService.deleteNppPayeeById(originalPayee.id)
                    else -> {
                        view.setLoadingOverlayVisible(false)
                        view.showMessage("Unknown manage payee type.")
                        // Returning from launch here skips the deletion analytics and clearPayees,
                        // because nothing was deleted.
                        return@launch
                    }
                }

                // Tracked only after the delete call returns without throwing. A failure skips
                // straight to the catch block.
                ManagePayeesAnalytics.trackPayeeDeleted(originalPayee)

                view.setLoadingOverlayVisible(false)
                // On success the view is told to clear its payees, and no payee details are shown.
                view.clearPayees()
            } catch (e: Exception) {
                Logger2.logError(e)
                view.setLoadingOverlayVisible(false)
                view.showError(e)
            }
        }
    }

    /**
     * This lookup shows no loading overlay. Its result goes to view.showError on success, and to
     * the field's own inputLayout error on failure.
     */
    private fun lookupBiller(viewBinding: TextInputBinding) {
        // Null or empty text returns before any coroutine is launched, so an empty biller code
        // triggers no network call.
        val s = viewBinding.inputField.text?.takeIf { it.isNotEmpty() } ?: return

        CoroutineScope(coroutineContext).launch {
            try {
                // The text is taken when the coroutine is launched, so edits made afterwards do
                // not change this lookup.
                val response = managePayeeService.fetchBpayBiller(s.toString())
                view.showError(response.name)
                Logger2.debug("ManagePayee BILLER_NAME ${response.name}")
                viewBinding.inputLayout.setErrorEnabled(false)
            } catch (e: Exception) {
                // On failure the header text is blanked and the field shows the localized message
                // built by ErrorResponse.fromThrowable.
                view.showError("")
                viewBinding.inputLayout.setErrorEnabled(true)
                viewBinding.inputLayout.setError(ErrorResponse.fromThrowable(e).getLocalizedMessage())
            }
        }
    }
}
