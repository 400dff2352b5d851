/*
 * Checks the payee details entered in a PaymentView, then looks up the BSB and, when
 * isAccountPayee is set, the account's NPP details. It ends by giving the view a copy of the
 * payment that carries the built payee. validateAndSubmit runs synchronous checks in a fixed order
 * and stops at the first failure. Only when every check passes does validatePayee launch a
 * coroutine on the given context. renderPayment, trackSelection and openReview set up the form and
 * react to it.
 */
package app.payee.create

import analytics.AnalyticsTracker
import app.auth.ErrorResponse
import app.data.FeatureToggles
import app.data.Settings2
import app.text.patterns.SentenceBoundary
import com.valnonix.mobilebankingkit.model.payee.generic.ExternalPayee
import com.valnonix.mobilebankingkit.model.payee.generic.Payee
import com.valnonix.mobilebankingkit.model.payee.npp.AccountNppPayee
import com.valnonix.mobilebankingkit.model.payee.npp.NppPayee
import com.valnonix.mobilebankingkit.model.payment.Payment
import com.valnonix.mobilebankingkit.service.AccountService
import com.valnonix.mobilebankingkit.service.PaymentConfigService
import com.valnonix.mobilebankingkit.service.TransactionService
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class AccountPayeePresenter(

    private val view: PaymentView,
    private val coroutineContext: CoroutineContext,
    private val payment: Payment,
    private val transactionService: TransactionService,
    private val nppService: PaymentConfigService,
    private val paymentConfig: Settings2,
    private val configProvider: FeatureToggles

) {

    fun validateAndSubmit() {

        // With a preset BSB the value comes from configProvider.getDefaultBsb(); otherwise
        // it comes from view.reference.
        val bsb =
            if (paymentConfig.isBsbPreset) {
                configProvider.getDefaultBsb()
            } else {
                view.reference
            }

        val accountNumber =
            view.accountNumber

        val amount =
            view.amount

        val description =
            view.description

        // Branches are tried from top to bottom, and the first match ends the call. For example, a
        // blank amount together with a blank BSB only calls view.hideProgress.
        when {

            amount.isBlank() -> {
                view.hideProgress()
                return
            }

            // The amount is trimmed, then searched with SentenceBoundary's pattern; a match
            // anywhere in it stops submission.
            SentenceBoundary.getPattern().containsMatchIn(amount.trim()) -> {
                view.showProgress()
                return
            }

            // A blank description is allowed; only a non-blank one is checked against the same
            // pattern.
            !description.isBlank() &&
                    SentenceBoundary.getPattern().containsMatchIn(description.trim()) -> {

                view.onRetry()
                return
            }

            // Blank is tested before the format check, so an empty BSB never reaches
            // AccountService.isSixDigitCode.
            bsb.isBlank() -> {
                view.showEmptyState()
                return
            }

            !AccountService.isSixDigitCode(bsb) -> {
                view.showSuccess()
                return
            }

            accountNumber.isBlank() -> {
                view.clearFields()
                return
            }

            // This reads view.reference again, even when the BSB came from the configured default.
            // A reference that is not an integer becomes null before the priorityIdsAlt lookup.
            !configProvider.isAccountPayee &&
                    configProvider.isDuplicateCheckEnabled &&
                    configProvider.priorityIdsAlt.contains(
                        view.reference.toIntOrNull()
                    ) -> {

                view.showConfirmDialog()
                return
            }
        }

        validatePayee(
            bsb,
            accountNumber,
            amount,
            description
        )
    }

    /**
     * Resolves the BSB name first. With isAccountPayee set, it also asks nppService about the
     * account. It then builds the payee and passes it to submitPayment.
     */
    private fun validatePayee(
        bsb: String,
        accountNumber: String,
        amount: String,
        description: String
    ) {

        // This is set true here and set false again on every path in the coroutine, success or
        // failure, before the view receives a payment or an error.
        view.setSubmitEnabled(true)

        CoroutineScope(coroutineContext).launch {
            try {
                val result =
                    transactionService.validateExternalBsb(bsb)

                // Failures here go to the inner catch. A failed BSB lookup skips it and reaches
                // the outer catch, because every payee below needs result.
                try {
                    if (!configProvider.isAccountPayee) {
                        // In every payee built here, the value from view.amount is stored as
                        // accountTitle and savePayee comes from view.isValid.
                        val payee =
                            ExternalPayee(
                                bsb = bsb,
                                accountNumber = accountNumber,
                                accountTitle = amount,
                                bsbName = result.getName(),
                                description = description.trim(),
                                savePayee = view.isValid
                            )
                        view.setSubmitEnabled(false)
                        submitPayment(payee)
                    } else {
                        val response =
                            nppService.validateAccount(
                                accountNumber,
                                bsb
                            )
                        // A missing overlay id becomes an empty string, and a missing overlay type
                        // becomes NONE. So a response without a type falls back to a plain
                        // ExternalPayee.
                        val nppId =
                            response.preferredNppOverlayId ?: ""
                        val overlayType =
                            response.nppOverlayType
                                ?: NppPayee.NppSpeed.NONE
                        val payee =
                            if (overlayType == NppPayee.NppSpeed.NONE){
                                ExternalPayee(
                                    bsb = bsb,
                                    accountNumber = accountNumber,
                                    accountTitle = amount,
                                    bsbName = result.getName(),
                                    description = description.trim(),
                                    savePayee = view.isValid
                                )
                            } else{
                                // Only a non-NONE overlay type produces an AccountNppPayee
                                // carrying the id and the type.
                                AccountNppPayee(
                                    bsb = bsb,
                                    accountNumber = accountNumber,
                                    accountTitle = amount,
                                    bsbName = result.getName(),
                                    description = description.trim(),
                                    savePayee = view.isValid,
                                    overlayTypeId = nppId,
                                    overlayType = overlayType
                                )
                            }
                        view.setSubmitEnabled(false)
                        submitPayment(payee)
                    }
                } catch (e: Exception) {
                    view.setSubmitEnabled(false)
                    val errorResponse =
                        ErrorResponse.fromThrowable(e)
                    val errorType =
                        errorResponse.errorType
                    // NPP errors still let the payee through without an overlay.
                    if (errorType != null &&
                        errorType.contains("NPP", true)) {
                        val payee =
                            AccountNppPayee(
                                bsb = bsb,
                                accountNumber = accountNumber,
                                accountTitle = amount,
                                bsbName = result.getName(),
                                description = description.trim(),
                                savePayee = view.isValid,
                                overlayType = NppPayee.NppSpeed.NONE
                            )
                        submitPayment(payee)
                    } else {
                        // Any other error, including one with a null errorType, shows
                        // errorResponse.message.
                        view.showMessage(
                            errorResponse.message
                        )
                    }
                }
            } catch (e: Exception) {
                view.setSubmitEnabled(false)
                // A NullPointerException goes straight to showFailure without building an
                // ErrorResponse.
                when (e) {
                    is NullPointerException ->
                        view.showFailure()
                    else -> {
                        val errorResponse =
                            ErrorResponse.fromThrowable(e)
                        // dv3Code is read with orEmpty, so a null code falls through to the
                        // localized message. A code containing X01150 anywhere is shown as a
                        // failure instead.
                        if (errorResponse.dv3Code.orEmpty().contains(
                                "X01150"
                            )
                        ) {
                            view.showFailure()
                        } else {
                            view.showMessage(
                                errorResponse.getLocalizedMessage()
                            )
                        }
                    }
                }
            }
        }
    }
    /**
     * Only the payee is replaced, on a copy. The presenter's own payment field keeps its original
     * payee, and that original is what openReview shows.
     */
    private fun submitPayment(payee: Payee) {
        val updatedPayment =payment.copy(payee = payee)
        view.showPayment(updatedPayment)
    }

    fun openReview() {
        view.showConfirmation(payment)
    }

    /**
     * The event is sent only when the view is valid, but the enabled state is updated on every
     * call.
     */
    fun trackSelection() {
        if (view.isValid) {
            AnalyticsTracker.instance.trackEvent(
                "Payment Selection",
                "Account",
                "Payee Saved"
            )
        }
        view.setEnabled(view.isValid)
    }

    /**
     * Each of the first three checks reads its own flag, so several of these view calls can run in
     * one pass.
     */
    fun renderPayment() {
        if (configProvider.isAccountPayee) {
            view.dismiss()
        } else {
            view.hideMessage()
        }
        if (paymentConfig.isBsbPreset) {
            view.navigateBack()
        }
        if (configProvider.isRefreshNeeded) {
            view.refresh()
        }
        view.setToggleChecked(paymentConfig.isSavePayeeEnabled())
        view.setEnabled(paymentConfig.isSavePayeeEnabled())
        // Values from a failed earlier attempt are put back only when they are non-null.
        // failedPayeeName goes to setAmount, matching how validatePayee stores view.amount as
        // accountTitle.
        payment.failedPayeeAccountNumber
            ?.let(view::setAccountNumber)
        payment.failedPayeeName
            ?.let(view::setAmount)
        payment.failedPayeeBsb
            ?.let(view::setFailedPayeeBsb)
    }
}
