/*
 * Holds the payment being edited in a transfer form and turns form events into view calls. The
 * field setters replace the immutable payment with an edited copy and publish it. Most go through
 * onCancel to the view's update listener, while amounts that need it go to the fraud and scam
 * warning listener. onPaymentReady takes the payment from a finished step and opens the next
 * screen. For account steps it records in currentFlow which account is being picked, and
 * onAccountSelected reads that field, so selection does nothing until such a step has run.
 */
package app.payment

import analytics.EventSink
import account.AccountType
import account.AccountUpdateAction
import app.status2.PaymentType
import app.util.formatAmount
import com.valnonix.mobilebankingkit.model.account.AccountBasicData
import com.valnonix.mobilebankingkit.model.payee.generic.Payee
import com.valnonix.mobilebankingkit.model.payee.generic.SelfPayee
import com.valnonix.mobilebankingkit.model.payment.Payment
import kotlin.coroutines.CoroutineContext

internal class PaymentPresenter(
  private val view: TransferPaymentView,
  private val coroutineContext: CoroutineContext,
  private val analyticsController: EventSink,
  private var payment: Payment
) : PaymentFormListener {

  /**
   * Null until onPaymentReady handles FROM_ACCOUNT or TRANSFER_TO_ACCOUNT; nothing here resets it,
   * so a later account selection reuses the last flow set.
   */
  private var currentFlow: AccountType? = null

  internal fun notifyAmountUpdated() {
    view.updateAmountListenerForFraudAndScamWarning?.invoke(payment)
  }

  override fun setAmount(amount: Double) {
    payment = payment.copy(
      amount = amount
    ).withResolvedNewPayeeFlag()
    // The check reads the payment after withResolvedNewPayeeFlag has run on the copy; when it is
    // false the payment goes to the update listener instead of the warning listener.
    if (payment.shouldShowRaltaVoWarning) {
      notifyAmountUpdated()
    } else {
      onCancel()
    }
  }

  override fun setCurrency(description: String) {
    payment = payment.copy(
      description = description
    )
    onCancel()
  }

  override fun setDescription(endToEndId: String) {
    payment = payment.copy(
      endToEndId = endToEndId
    )
    onCancel()
  }

  override fun onPaymentReady(
    paymentStep: AccountUpdateAction,
    updatedPayment: Payment
  ) {
    // These view calls run for every step, even ones that end in the no-op branch, and they run
    // before the stored payment is replaced.
    view.apply {
      onReset()
      onFinish()
      showSummary()
      hideProgressBar()
    }
    payment = updatedPayment
    when (paymentStep) {
      AccountUpdateAction.AMOUNT -> {
        view.apply {
          showValidationError()
          confirmPayment(analyticsController, payment)
        }
      }
      AccountUpdateAction.DESCRIPTION -> {
        // Only TRANSFER_FUND payments get a description title, built from the formatted amount;
        // every other type clears the form instead.
        if (payment.paymentType == PaymentType.TRANSFER_FUND) {
          val formattedAmount = payment.amount.formatAmount()
          view.setDescriptionTitleForTransferFund(formattedAmount)
        } else {
          view.clearForm()
        }
        view.updatePayment(analyticsController, payment)
      }
      AccountUpdateAction.FROM_ACCOUNT -> {
        // TRANSFER and TRANSFER_FUND pick the source account in the transfer-from flow after a
        // refresh; any other payment type uses the pay-from flow behind a progress bar.
        when (payment.paymentType == PaymentType.TRANSFER ||
          payment.paymentType == PaymentType.TRANSFER_FUND) {
          true -> {
            view.onRefresh()
            currentFlow = AccountType.TRANSFER_FROM
            view.startTransfer(
              coroutineContext,
              analyticsController,
              payment,
              currentFlow!!
            )
          }
          else -> {
            view.showProgressBar()
            currentFlow = AccountType.PAY_FROM
            view.startTransfer(
              coroutineContext,
              analyticsController,
              payment,
              currentFlow!!
            )
          }
        }
      }
      AccountUpdateAction.TRANSFER_TO_ACCOUNT -> {
        view.hideEditor()
        currentFlow = AccountType.TRANSFER_TO
        view.startTransfer(
          coroutineContext,
          analyticsController,
          payment,
          currentFlow!!
        )
      }
      AccountUpdateAction.END_T0_END_ID -> {
        view.onClose()
        view.showWarning(analyticsController, payment)
      }
      else -> { /* NO OP */
      }
    }
    view.onStop()
  }

  override fun onCancel() {
    view.updatePaymentListener?.invoke(payment)
    view.onStart()
  }

  override fun onAccountSelected(
    account: AccountBasicData,
    paymentStep: AccountUpdateAction?
  ) {
    val payee: Payee?
    when (currentFlow) {
      AccountType.PAY_FROM -> {
        // A pick made from the end-to-end ID step keeps the existing endToEndId and shows the
        // summary and warning again without publishing; any other step sets endToEndId to null and
        // publishes the payment.
        if (paymentStep == AccountUpdateAction.END_T0_END_ID) {
          payment = payment.copy(
            fromAccount = account
          )
          view.showSummary()
          view.showEditor()
          view.showWarning(analyticsController, payment)
        } else {
          payment = payment.copy(
            fromAccount = account,
            endToEndId = null
          )
          onCancel()
        }
      }
      AccountType.TRANSFER_FROM -> {
        payment = payment.copy(
          fromAccount = account
        )
        onCancel()
      }
      AccountType.TRANSFER_TO -> {
        // Only a SelfPayee gets the chosen account's number copied in, with an empty string when
        // the account has none; other payees stay unchanged, and toAccount is set either way.
        payee = payment.payee
          .takeIf { it is SelfPayee }
          ?.let { selfPayee ->
            val number = account.accountNumber ?: ""
            (selfPayee as SelfPayee).copy(
              accountNumber = number
            )
          }

        payment = payment.copy(
          payee = payee ?: payment.payee,
          toAccount = account
        )
        onCancel()
      }
      else -> {
        /* NO OP */
      }
    }
  }
}
