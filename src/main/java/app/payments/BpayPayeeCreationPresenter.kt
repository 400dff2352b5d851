/*
 * Presenter for a BPAY payee and payment screen, reacting to user actions by reading inputs from
 * the view and pushing results back to it. Submit and reset share one validation path: blank
 * inputs are checked on the calling thread, then a coroutine fetches a biller for the entered
 * amount and builds a BPayPayee. Submit wraps that payee in a Payment, while reset shows the payee
 * alone. Each launch builds a new CoroutineScope from the injected context, so cancellation
 * follows whatever Job that context carries.
 */
package app.payments

import app.data.ConfigProvider
import app.data.Settings2 as PaymentConfig
import app.auth.ErrorResponse
import app.util.nullIfBlank
import com.valnonix.mobilebankingkit.model.payee.bpay.BPayPayee
import com.valnonix.mobilebankingkit.model.payment.Payment
import com.valnonix.mobilebankingkit.service.BPayService
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class BpayPayeeCreationPresenter(
    private val view: PaymentView,
    private val coroutineContext: CoroutineContext,
    private val payee: BPayPayee?,
    private val payment: Payment?,
    private val bPayService: BPayService,
    private val paymentConfig: PaymentConfig,
    private val configProvider: ConfigProvider
) : PaymentActions {

    /**
     * The finishFlow call does not return early, so the view is still updated after the flow is
     * asked to finish.
     */
    override fun cancel() {
        view.hideKeyboard()
        if (configProvider.isFinishEnabled())
            view.finishFlow()

        val displayPayee: BPayPayee?

        val isPayeeInvalid = payee?.hasNoAmount() == true
        // A supplied payee with no amount is ignored in favour of the payment's payee, even when
        // that is null; otherwise the supplied payee wins. A non-BPayPayee payment payee makes the
        // cast throw.
        if (isPayeeInvalid) {
            displayPayee = payment?.payee as BPayPayee?
        } else {
            displayPayee = payee ?: payment?.payee as BPayPayee?
        }

        if (displayPayee != null) {
            view.showBPayPayee(displayPayee)
            // A null or blank biller name shows no message.
            displayPayee.billerName.nullIfBlank()?.let { view.showMessage(it) }
        }

        if (paymentConfig.isPayeeSaveHidden)
            view.setRefreshing(false)
        else
            view.setRefreshing(true)

        if (paymentConfig.isPayeeSaveHidden) {
            view.setBusy(false)
        } else {
            // For example, with saving disabled but a payee to display, the view is made both
            // visible and busy.
            val visible = paymentConfig.isPayeeSaveEnabled || displayPayee != null
            view.setVisible(visible)
            view.setBusy(visible)
        }
    }

    override fun submit() {
        validateBpayPayee(isUpdate = false)
    }

    override fun reset() {
        validateBpayPayee(isUpdate = true)
    }

    override fun setSubmitEnabled(hasFocus: Boolean) {

        // Gaining focus clears the inputs; losing focus looks up the biller and shows its name, or
        // shows any exception.
        CoroutineScope(coroutineContext).launch {
            if (hasFocus) {
                view.clearInputs()
            } else {
                val amount = view.amount
                try {
                    val biller = bPayService.fetchBiller(amount)
                    var name = biller.name

                    if (name != null) {
                        view.showMessage(name)
                    }
                } catch (ex: Exception) {
                    view.showError(ex)
                }
            }

        }
    }

    override fun setLoading(isLoading: Boolean) {
        view.setBusy(isLoading)
    }

    private fun validateBpayPayee(isUpdate: Boolean) {
        val amount = view.amount
        val payeeName = view.payeeName

        // The amount is checked first, so if both inputs are blank only the confirmation is shown.
        if (amount.isBlank()) {
            view.showConfirmation()
            return
        }

        if (payeeName.isBlank()) {
            view.dismissDialog()
            return
        }

        CoroutineScope(coroutineContext).launch {

            val isValid = view.isValid
            var reference = view.reference
            // An invalid view drops the reference and also marks the payee as not to be saved.
            if (!isValid) reference = null

            // Stays enabled only while the biller fetch runs; the finally block turns it off
            // again.
            view.setButtonEnabled(true)

            try {
                val biller = bPayService.fetchBiller(amount)
                val newPayee = BPayPayee(
                    id = payee?.id,
                    billerName = biller.name.orEmpty(),
                    description = reference,
                    billerCode = biller.billerCode,
                    billerCrn = payeeName,
                    savePayee = isValid
                )

                if (isUpdate) {
                    // An unchanged biller and CRN keeps the existing payee, only updating its reference and state
                    if (payee != null &&
                        payee.billerName == biller.name &&
                        payee.billerCode == biller.billerCode &&
                        payee.billerCrn == payeeName) {
                        // The copy keeps the existing id and other fields.
                        val updated = payee.copy(
                            description = reference,
                            savePayee = isValid
                        )
                        view.showPayee(updated)
                    } else {
                        view.showPayee(newPayee)
                    }
                } else {
                    // An existing payment keeps its other fields and gets the new payee; without
                    // one a new Payment is created.
                    val newPayment = payment?.copy(
                        payee = newPayee
                    ) ?: Payment(payee = newPayee)

                    view.showPayment(newPayment)
                }


            } catch (ex: Exception) {
                // Failures are shown as a message derived from the exception rather than rethrown.
                val errorResponse = ErrorResponse.fromThrowable(ex)
                view.showMessage(errorResponse.message)

            } finally {
                // NonCancellable lets this final view update run even if the scope has been
                // cancelled.
                withContext(NonCancellable) {
                    view.setButtonEnabled(false)
                }
            }
        }
    }
}
