/*
 * Presents the payment amount screen. bindPayment stores the payment that exceedsLimit reads, and
 * it also picks the analytics label, sets the buttons, the limit and the schedule controls, and
 * restores the saved amount. onAmountChanged records each typed amount and recolours the input.
 * validateAmount either shows an error or hands the amount to the view's update listener. Both use
 * exceedsLimit, which compares the amount against limit.
 */
package ui.payment.amount

import analytics.EventSink
import app.data.FeatureToggles
import app.status2.PaymentType
import app.util.formatAmount
import com.valnonix.mobilebankingkit.model.payee.generic.SelfPayee
import com.valnonix.mobilebankingkit.model.payee.npp.NppPayee
import com.valnonix.mobilebankingkit.model.payment.Payment
import com.valnonix.mobilebankingkit.service.AccountService
import com.valnonix.mobilebankingkit.service.PayeeService

class PaymentAmountPresenter(
  private val view: AmountView,
  private val configProvider: FeatureToggles,
  private val analyticsController: EventSink,
  private val updateMode: Boolean,
  private val accountService: AccountService,
  private val payeeService: PayeeService
) : AmountContract {
  private var payment: Payment? = null
  private var amount: Double = 0.0

  /**
   * At Double.MAX_VALUE no amount compares greater, so a cap applies only after bindPayment copies
   * the configured limit.
   */
  private var limit = Double.MAX_VALUE
  
  /**
   * Institution payees, self payees and unvalidated payees are never limited. Otherwise the
   * comparison is strict, so with a limit of 1000.0 an amount of 1000.0 passes but 1000.01 does
   * not.
   */
  private fun exceedsLimit(amount: Double): Boolean {
      if (!configProvider.amountLimits.enabled) return false
      if (payment?.payee?.let { payeeService.isInstitutionPayee(it) } == true) return false
      if (payment?.payee is SelfPayee) return false
      if (!payeeService.isValidated(payment?.payee)) return false

      return amount > limit
  }

  override fun getAmount(): Double {
    return amount
  }

  override fun validateAmount() {
    val exceeded = exceedsLimit(amount)

    // Only a nonzero amount within the limit reaches the listener, and nothing happens if the view
    // returns no listener. Both cases can be true together only when limit is negative, and then
    // exceeded wins.
    if (amount == 0.0 || exceeded) {
      when {
        exceeded -> {
          // The limit is shown through the characters-remaining view after toInt truncation, so
          // 1500.75 is shown as 1500.
          view.showCharactersRemaining(limit.toInt())
          view.setAmountErrorColor()
        }
        amount == 0.0 -> view.showAmountError()
      }
    } else {
      view.getUpdateAmountListener()?.invoke(amount)
    }
  }

  override fun onAmountChanged(amount: Double) {
    view.clearAmount()

    // The stored amount is what getAmount and validateAmount use later.
    this.amount = amount

    val exceeded = exceedsLimit(amount)

    if (this.amount == 0.0 || exceeded) {
      view.setAmountErrorColor()
    } else {
      view.setAmountNormalColor()
    }

    if (exceeded) {
      view.showCharactersRemaining(limit.toInt())
    }
  }

  fun bindPayment(payment: Payment) {
    this.payment = payment
    // For pay anyone, the payee kind picks the label, and NPP accounts fall back to the member
    // label when the NPP account toggle is off. Unmatched cases give an empty string, which is
    // still sent to analytics.
    val label = when (payment.paymentType) {
      PaymentType.TRANSFER -> view.getTransferAmountLabel()
      PaymentType.PAY_ANYONE -> {
        when (payment.payee?.kind) {
          NppPayee.NppPayeeType.NPP_ACCOUNT -> {
            if (configProvider.isNppAccountEnabled)
              view.getPayAccountAmountLabel()
            else
              view.getPayMemberAmountLabel()
          }
          NppPayee.NppPayeeType.NPP_ALIAS -> view.getPayAccountAmountLabel()
          else -> ""
        }
      }
      PaymentType.BPAY -> view.getBpayAmountLabel()
      else -> ""
    }

    analyticsController.onMessage(label)

    view.focusAmountInput()

    // show update/next buttons based on `updateMode`
    view.setUpdateButtonVisible(updateMode)
    view.setNextButtonVisible(!updateMode)

    // limit is only ever assigned here and never reset. Binding a payee that is not validated
    // keeps whatever limit was set before.
    if (configProvider.amountLimits.enabled && payeeService.isValidated(payment.payee)) {
      limit = configProvider.amountLimits.limit
    }

    // Show schedule if available
    val fromAccount = payment.fromAccount
    // but make it not visible for Update mode
    if (!updateMode && accountService.isPaymentSupported(payment)) {

      if (payment.paymentSchedule != null) {
        if (configProvider.isScheduleEnabled) {
          view.setScheduleText(payment.paymentSchedule!!.description)
        } else {
          view.showScheduleDetails(payment.paymentSchedule!!.description)
        }
      } else if (configProvider.isScheduleEnabled) { // can schedule if configured
        view.showSchedulePayment()
      } else if (!configProvider.isScheduleHidden) { // show the schedule control
        view.setCreateScheduleVisible(true)
      } else { // hide create schedule option
        view.setCreateScheduleVisible(false)
      }

    }

    val toAccount = payment.toAccount
    // Accounts are shown only when both ends are present.
    if (fromAccount != null && toAccount != null) {
      view.showAccounts(fromAccount, toAccount)
    }

    // restore amount
    view.setAmount((if (payment.amount == 0.0) null else payment.amount.formatAmount()) ?: "")
    amount = payment.amount
  }
}
