/*
 * Drives a payee-entry screen. `onViewReady` sets up the nickname field, the disclaimer and the
 * save toggle from settings. `onSaveClicked` validates the input and stops at the first blank
 * field. It then shows loading and, in a coroutine on the given context, looks up a display name
 * for the payee reference and builds an `InstitutionPayee`. On success the view navigates with a
 * payment holding that payee; on failure loading is cleared and a message is shown.
 */
package app.payment.payee

import analytics.AnalyticsTracker
import app.auth.ErrorResponse
import app.data.FeatureToggles
import app.data.Settings2
import com.valnonix.mobilebankingkit.model.payee.generic.InstitutionPayee
import com.valnonix.mobilebankingkit.model.payee.generic.Payee
import com.valnonix.mobilebankingkit.model.payment.Payment
import com.valnonix.mobilebankingkit.service.TransactionService
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class MemberPayeeCreationPresenter(
    private val view: MemberPayeeCreationView,
    private val coroutineContext: CoroutineContext,
    private val payment: Payment?,
    private val transactionService: TransactionService,
    private val paymentConfig: Settings2,
    private val configProvider: FeatureToggles
) {

    fun onViewReady() {
        view.limitNicknameLength()

        if (configProvider.isSmallLayoutEnabled()) {
            view.showDisclaimer()
        }

        // Nickname visibility and the toggle's starting state both follow the same save-payee
        // setting, so turning it off hides the nickname and unchecks saving.
        view.setNicknameVisible(isVisible = paymentConfig.isSavePayeeEnabled())
        view.setToggleChecked(isChecked = paymentConfig.isSavePayeeEnabled())
    }

    fun onSaveClicked() {
        validatePayee()
    }

    fun onSelectionChanged() {
        if (view.isToggleChecked()) {
            AnalyticsTracker.instance.trackEvent("Payment Selection", "Account", "Payee Saved")
        }

        view.setToggleChecked(isChecked = view.isToggleChecked())
    }

    private fun validatePayee() {
        val bsb = view.getLastName()
        val accountNumber = view.getAccountNumber()
        val accountTitle = view.getNickname()
        val reference = FeatureToggles.getInstance().getPayeeReference()

        // The account number is checked before the last-name field, so when both are blank only
        // the account-number error appears.
        if (accountNumber.isBlank()) {
            view.showInvalidAccountNumber()
            return
        }

        if (bsb.isBlank()) {
            view.showInvalidLastName()
            return
        }

        // Loading is cleared on both the success and failure paths below, before navigating or
        // showing a message.
        view.setContentVisible(isLoading = true)

        CoroutineScope(coroutineContext).launch {
            try {
                val generic = transactionService.validateExternalBsbAlternate(reference)
                val displayName = generic.getName()
                val title = accountTitle.trim().toString()
                val savePayee = view.isToggleChecked()

                val payee = InstitutionPayee(
                    lastName = bsb, accountNumber = accountNumber, accountTitle = title, bsb = reference,
                    bsbName = displayName, savePayee = savePayee
                )

                view.setContentVisible(isLoading = false)

                showPayment(payee)

            } catch (e: Exception) {
                view.setContentVisible(isLoading = false)

                // A `NullPointerException` from the lookup or name read is reported as a missing
                // BSB; any other error's text comes from `ErrorResponse`.
                when (e) {
                    is NullPointerException -> {
                        view.showMessage(message = "Bsb does not exist.")
                    }
                    else -> {
                        val error = ErrorResponse.fromThrowable(e)
                        view.showMessage(message = error.message)
                    }
                }
            }
        }
    }
private fun showPayment(payee: Payee) {
    // Copying keeps the existing payment's other fields and swaps only the payee; with no payment,
    // a new one is built from the payee alone.
    val paymentToUse = payment?.copy(payee = payee) ?: Payment(payee = payee)
    return view.navigateToPayment(paymentToUse)
}
}
