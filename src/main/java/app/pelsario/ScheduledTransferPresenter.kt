/*
 * Turns a stored scheduled transfer into an editable Payment, or deletes it, each time in a
 * coroutine on the supplied context while the view shows a loading overlay. editItem looks up the
 * payer account, and for membership transfers the payee account. It then works out the new-payee
 * fraud flag and builds the payee and schedule with payeeOf and scheduleOf. Finally it either
 * shows the payment or asks the view to refresh its list. deleteItem removes the transfer
 * remotely, then locally, before calling back. Both hide the overlay after success or any
 * non-cancellation failure.
 */
package app.pelsario

import app.raltavo.RaltaVoWarnings
import app.payments2.PaymentType
import app.util.toAdelaideDate
import com.valnonix.mobilebankingkit.model.account.AccountBasicData
import com.valnonix.mobilebankingkit.model.payee.bpay.BPayPayee
import com.valnonix.mobilebankingkit.model.payee.generic.ExternalPayee
import com.valnonix.mobilebankingkit.model.payee.generic.InstitutionPayee
import com.valnonix.mobilebankingkit.model.payee.generic.Payee
import com.valnonix.mobilebankingkit.model.payee.generic.SelfPayee
import com.valnonix.mobilebankingkit.model.payment.Payment
import com.valnonix.mobilebankingkit.model.schedule.ScheduledTransfer
import com.valnonix.mobilebankingkit.model.transaction.LaterPayment
import com.valnonix.mobilebankingkit.model.transaction.PaymentSchedule
import com.valnonix.mobilebankingkit.model.transaction.RecurringPayment
import com.valnonix.mobilebankingkit.service.PelsaRioService
import com.valnonix.mobilebankingkit.service.ServiceLocator
import exceptions.LookupException
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

abstract class ScheduledTransferPresenter(
    private val view: PelsaRioView,
    private val coroutineContext: CoroutineContext
) : ScheduledTransferEditor {
    /**
     * CoroutineScope adds its own Job when the passed context has none, so this launch is
     * cancelled only through a Job already in that context.
     */
    override fun editItem(scheduledTransfer: ScheduledTransfer, skipFraudCheck: Boolean) {
        view.setLoadingOverlayVisible(true)
        CoroutineScope(coroutineContext).launch {
            try {
                var fromAccount: AccountBasicData? =
                    ServiceLocator.createSessionManager()
                        .coGetAccountBasicData(scheduledTransfer.getPayerAccountNumber())
                var toAccount: AccountBasicData? = null
                // Only membership transfers look up a payee account. runCatching turns a failed
                // lookup into null, and takeIf drops a result without an account number, so either
                // case leaves toAccount null.
                if (scheduledTransfer.getType() === PaymentType.MEMBERSHIP) {
                    toAccount =
                        runCatching {
                            ServiceLocator.createSessionManager()
                                .coGetAccountBasicData(scheduledTransfer.getPayeeAccountNumber())
                                ?.takeIf { it.accountNumber != null }
                        }.getOrNull()
                }

                // Null when the type needs no fraud check. With skipFraudCheck the flag already
                // stored on the transfer is reused. Otherwise a fresh lookup runs, and a null
                // answer throws LookupException, which the catch below turns into showEmptyState.
                val isNewPayee: Boolean? =
                    if (RaltaVoWarnings.isFraudCheckRequiredForTransferType(
                            scheduledTransfer.getType()
                        )
                    ) {
                        if (skipFraudCheck) {
                            scheduledTransfer.isNewPayeeForRaltaVoWarning
                        } else {
                            RaltaVoWarnings.isNewPayeeForRaltaVoWarningScheduledTransfer(
                                scheduledTransfer
                            )
                                ?: run {
                                    throw LookupException("Api error")
                                }
                        }
                    } else {
                        null
                    }

                // Institution and external transfers both map to PAY_ANYONE. Any other type maps
                // to null, and payeeOf also returns null for it, so such transfers end in
                // refreshList.
                val paymentType: app.status2.PaymentType? =
                    when (scheduledTransfer.getType()) {
                        PaymentType.MEMBERSHIP -> app.status2.PaymentType.TRANSFER
                        PaymentType.INSTITUTION -> app.status2.PaymentType.PAY_ANYONE
                        PaymentType.EXTERNAL -> app.status2.PaymentType.PAY_ANYONE
                        PaymentType.BPAY -> app.status2.PaymentType.BPAY
                        else -> null
                    }

                // A missing lodgement reference becomes an empty description rather than null.
                val payment = Payment(
                    scheduledTransfer.getId(),
                    payeeOf(scheduledTransfer),
                    scheduledTransfer.getAmount(),
                    scheduleOf(scheduledTransfer),
                    description = scheduledTransfer.getLodgementReference() ?: "",
                    fromAccount = fromAccount,
                    null,
                    toAccount = toAccount,
                    null,
                    paymentType = paymentType,
                    isNewPayeeForRaltaVoWarning = isNewPayee
                )
                // A transfer needs both accounts, every other type needs the payer account, and
                // all types need a payee. For example, a membership transfer whose payee lookup
                // failed has toAccount null, so the list is refreshed instead of the editor
                // opening.
                if (payment.paymentType == app.status2.PaymentType.TRANSFER && (payment.fromAccount == null || payment.toAccount == null)) {
                    view.refreshList()
                } else if (payment.paymentType != app.status2.PaymentType.TRANSFER && payment.fromAccount == null) {
                    view.refreshList()
                } else if (payment.payee == null) {
                    view.refreshList()
                } else {
                    payment.paymentType?.let {
                        view.showPayment(payment)
                    }
                }
                view.setLoadingOverlayVisible(false)
            } catch (e: CancellationException) {
                throw e
            } catch (lookupException: Exception) {
                // LookupException comes from the fraud-check lookup and shows the empty state. Any
                // other failure, including a missing next transfer date in scheduleOf, just
                // refreshes the list.
                if (lookupException is LookupException) {
                    view.showEmptyState()
                } else {
                    view.refreshList()
                }
                view.setLoadingOverlayVisible(false)
            }
        }
    }

    open fun deleteItem(scheduledTransfer: ScheduledTransfer, successCallBack: () -> Unit) {
        view.setLoadingOverlayVisible(true)
        CoroutineScope(coroutineContext).launch {
            try {
                // The remote delete runs first, so if it throws, the local copy is kept, the error
                // is shown and successCallBack is not called.
                ServiceLocator.getDeviceRegistrationService().deleteTransfer(scheduledTransfer)
                PelsaRioService.removeTransfer(scheduledTransfer)
                successCallBack()
                view.setLoadingOverlayVisible(false)
            } catch (e: CancellationException) {
                throw e
            } catch (error: Exception) {
                view.showError(error)
                view.setLoadingOverlayVisible(false)
            }
        }
    }

    /**
     * Missing account numbers and names become empty strings. Other payee fields pass through as
     * they are, null or not.
     */
    private fun payeeOf(transfer: ScheduledTransfer): Payee? = when (transfer.getType()) {
        PaymentType.MEMBERSHIP ->
            SelfPayee(
                accountNumber = transfer.getPayeeAccountNumber() ?: "",
                accountName = transfer.getPayeeAccountName() ?: ""
            )

        PaymentType.INSTITUTION ->
            InstitutionPayee(
                accountNumber = transfer.getPayeeAccountNumber() ?: "",
                description = transfer.getDescription(),
                accountTitle = transfer.getPayeeAccountTitle(),
                bsbName = transfer.getPayeeBankName()
            )

        PaymentType.EXTERNAL ->
            ExternalPayee(
                bsb = transfer.getPayeeBsb(),
                bsbName = transfer.getPayeeBankName(),
                accountNumber = transfer.getPayeeAccountNumber() ?: "",
                description = transfer.getDescription(),
                accountTitle = transfer.getPayeeAccountTitle()
            )

        PaymentType.BPAY ->
            BPayPayee(
                billerCode = transfer.getBillerCode(),
                billerName = transfer.getBillerName() ?: "",
                billerCrn = transfer.getBillerCustomerReferenceNumber()
            )

        else -> null
    }

    /**
     * The next transfer date must be present, or !! throws and editItem refreshes the list. With
     * numberOfTransfers 999 the result is ongoing with 999 payments; with a null count it is not
     * ongoing and has 0 payments.
     */
    private fun scheduleOf(transfer: ScheduledTransfer): PaymentSchedule {
        return if (transfer.getFrequency() == app.payments2.Frequency.ONE_OFF) {
            LaterPayment(transfer.getNextTransferDate()!!.toAdelaideDate())
        } else {
            RecurringPayment(
                transfer.getNextTransferDate()!!.toAdelaideDate(),
                paymentFrequency = transfer.getFrequency().toFrequency(),
                // 999 transfers marks a schedule without an end
                isOngoing = (transfer.getNumberOfTransfers() == 999),
                numberOfPayments = transfer.getNumberOfTransfers() ?: 0
            )
        }
    }

    /**
     * A null or unlisted frequency falls back to ONCE_OFF. Since scheduleOf calls this only when
     * the frequency is not ONE_OFF, a null frequency yields a RecurringPayment marked ONCE_OFF.
     */
    private fun app.payments2.Frequency?.toFrequency(): app.resources.Frequency = when (this) {
        app.payments2.Frequency.ONE_OFF -> app.resources.Frequency.ONCE_OFF
        app.payments2.Frequency.DAILY -> app.resources.Frequency.DAILY
        app.payments2.Frequency.WEEKLY -> app.resources.Frequency.WEEKLY
        app.payments2.Frequency.FORTNIGHTLY -> app.resources.Frequency.FORTNIGHTLY
        app.payments2.Frequency.MONTHLY -> app.resources.Frequency.MONTHLY
        app.payments2.Frequency.QUARTERLY -> app.resources.Frequency.QUARTERLY
        app.payments2.Frequency.HALF_YEARLY -> app.resources.Frequency.HALF_YEARLY
        app.payments2.Frequency.YEARLY -> app.resources.Frequency.YEARLY
        else -> app.resources.Frequency.ONCE_OFF
    }

}
