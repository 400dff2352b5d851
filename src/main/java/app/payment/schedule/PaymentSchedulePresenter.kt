/*
 * Presenter that keeps the editing state of a payment's schedule (date, frequency, one-off or
 * recurring, ongoing flag and payment count) and mirrors it to a ScheduleEditView. init must run
 * first: it stores the Payment, loads any existing LaterPayment or RecurringPayment into state and
 * view, and sets which buttons show. The PaymentDetailView callbacks then change that shared state
 * and the view. showRetry (also reached through clearErrors) turns the state into a schedule and
 * hands a copy of the payment to the view's listener, while showDatePicker hands over a copy with
 * no schedule; both then call resetState.
 */
package app.payment.schedule

import analytics.EventSink
import app.data.FeatureToggles
import app.resources.Frequency
import app.status2.PaymentType
import app.util.DateTimes
import app.util.setAdelaideTimeZone
import com.valnonix.mobilebankingkit.model.payment.Payment
import com.valnonix.mobilebankingkit.model.transaction.LaterPayment
import com.valnonix.mobilebankingkit.model.transaction.PaymentSchedule
import com.valnonix.mobilebankingkit.model.transaction.RecurringPayment
import com.valnonix.mobilebankingkit.service.AccountService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import timber.log.Timber
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlin.coroutines.CoroutineContext

class PaymentSchedulePresenter(private val view: ScheduleEditView,
                               private val coroutineContext: CoroutineContext,
                               private val analyticsController: EventSink,
                               private val configProvider: FeatureToggles,
                               private val accountService: AccountService): PaymentDetailView {

    /**
     * Set only by init (and cleared by resetState); it decides whether new-schedule view steps run
     * in navigateBack, showNoPaymentsMessage and showLoading.
     */
    private var scheduleExists = false
    private var recurringSelected: Boolean = false
    private var paymentDate: Calendar? = null
    private var frequency: Frequency? = null
    /**
     * Kept as text and parsed with toInt in showRetry; null there counts as zero payments.
     */
    private var recurringNumber: String? = null
    private var payment: Payment? = null
    /**
     * Dates are formatted with the configured pattern in English and, through setAdelaideTimeZone,
     * in that zone's time.
     */
    private val dateFormat = SimpleDateFormat(configProvider.dateFormatPattern, Locale.ENGLISH)
            .setAdelaideTimeZone()

    /**
     * Starts true, so a recurring schedule is ongoing unless a count is asked for.
     */
    private var ongoing: Boolean = true

    /**
     * Clears every edit field but leaves payment set, then puts the view back to its blank
     * new-schedule state.
     */
    private fun resetState() {
        scheduleExists = false
        recurringSelected = false
        paymentDate = null
        frequency = null
        ongoing = true
        recurringNumber = null

        view.showCalendar()
        view.setScheduleButtonVisible(false)
        view.setDeleteButtonVisible(false)
        view.clearRecurringState()
        view.setPaymentDateText("")
        view.onDeleteSuccess()
        view.setFrequency("")
        view.enableSchedule()
        view.setRecurringNumberText("")
    }

    /**
     * Zeroes the time of day in the default-zone Calendar so two dates compare by day only, e.g.
     * 14:35:10.500 becomes 00:00:00.000 of the same day.
     */
    private fun truncateToDay(date : Date) :Date{
        val calendar = Calendar.getInstance()
        calendar.time = date
        calendar[Calendar.HOUR_OF_DAY] = 0
        calendar[Calendar.MINUTE] = 0
        calendar[Calendar.SECOND] = 0
        calendar[Calendar.MILLISECOND] = 0
        return calendar.time
    }

    /**
     * Stores the chosen frequency and shows its label; analytics fire only for PAY_ANYONE and
     * TRANSFER payments.
     */
    override fun bindPayment(frequency: Frequency) {
        this.frequency = frequency
        view.setFrequency(frequency.label)
        when (payment?.paymentType) {
            PaymentType.PAY_ANYONE -> analyticsController.onEvent("Scheduled Payment", "Payment Frequency", "[Option Selected]")
            PaymentType.TRANSFER ->    analyticsController.onEvent("Internal Transfer", "Payment Frequency", "[Option Selected]")
            else -> {}
        }
    }

    /**
     * When limited is false the schedule is ongoing, so any typed payment count is dropped from
     * state and view.
     */
    override fun setConfirmEnabled(limited: Boolean) {
        if (!limited) {
            recurringNumber = null
            view.setRecurringNumberText("")
        }
        view.setOngoingChecked(!limited)
    }

    /**
     * Switches the editor to recurring mode; the message sent is the view's recurring label for
     * the payment type, or an empty string for other types or no payment.
     */
    override fun showNoPaymentsMessage() {
        recurringSelected = true
        view.showPaymentError()
        view.setRecurringVisible(true)
        view.setOnceSelected(false)
        view.setRecurringSelected(true)
        // Only a schedule not yet saved has its dialog dismissed here.
        if (!scheduleExists) {
            view.dismissDialog()
        }
        analyticsController.onMessage(when (payment?.paymentType) {
            PaymentType.PAY_ANYONE -> view.paySomeoneRecurringLabel
            PaymentType.BPAY -> view.bpayRecurringLabel
            PaymentType.TRANSFER -> view.transferRecurringLabel
            else -> ""
        })
    }

    /**
     * For a new schedule, clears the date and frequency; an existing schedule keeps its loaded
     * values.
     */
    override fun showLoading() {
        if (!scheduleExists) {
            paymentDate = null
            frequency = null
            view.setPaymentDateText("")
            view.setFrequency("")
        }
    }

    override fun hideLoading() {
        view.showTransferOptions()
        analyticsController.onMessage(when (payment?.paymentType) {
            PaymentType.PAY_ANYONE -> view.paySomeoneFrequencyLabel
            PaymentType.BPAY -> view.bpayFrequencyLabel
            PaymentType.TRANSFER -> view.transferFrequencyLabel
            else -> ""
        })
    }

    override fun showErrorMessage(recurringNumber: String) {
        // A blank entry is stored as null, which showRetry reads as a count of zero.
        this.recurringNumber = if (recurringNumber.isBlank()) null else recurringNumber
    }

    override fun setStartDate(date: Calendar) {
        this.paymentDate = date
        val dateText = dateFormat.format(date.time)
        view.setPaymentDateText(dateText)
    }

    override fun showDatePicker() {
        resetState()
        val localPayment = payment
        if (localPayment != null) {
            view.updatePaymentScheduleListener?.invoke(localPayment.copy(paymentSchedule = null))
        }
    }

    /**
     * Switches the editor to one-off mode and sends the matching once label.
     */
    override fun navigateBack() {
        recurringSelected = false
        view.showFrequencyPicker()
        view.setRecurringVisible(false)
        view.setOnceSelected(true)
        view.setRecurringSelected(false)
        if (!scheduleExists) {
            view.showPaySomeoneOptions()
        }
        val today: Calendar = DateTimes.currentAdelaideCalendar()
        val currentPayDate = paymentDate
        // A date on today's day is cleared for a one-off payment, e.g. a stored date of today at
        // 09:00 empties the date field, while tomorrow's date is kept.
        if (currentPayDate != null && truncateToDay(currentPayDate.time) == truncateToDay(today.time)) {
            paymentDate = null
            view.setPaymentDateText("")
        }
        view.setRecurringNumberActive(false)
        analyticsController.onMessage(when (payment?.paymentType) {
            PaymentType.PAY_ANYONE -> view.paySomeoneOnceLabel
            PaymentType.BPAY -> view.bpayOnceLabel
            PaymentType.TRANSFER -> view.transferOnceLabel
            else -> ""
        })
    }

    /**
     * The count field is enabled only when the payment is not ongoing.
     */
    override fun setRefreshEnabled(ongoing: Boolean) {
        this.ongoing = ongoing
        view.setRecurringNumberEnabled(!ongoing)
        view.setRecurringNumberActive(!ongoing)
        view.enableSchedule()
    }

    /**
     * Builds the schedule from state; on a missing date or, in recurring mode, a missing frequency
     * it shows the related view prompt and returns without submitting.
     */
    override fun showRetry() {
        val date = paymentDate ?: return view.showUpdateDialog()
        val schedule = if (recurringSelected) {
            val freq = frequency ?: return view.showBpayOptions()
            val recurringValue = recurringNumber?.toInt() ?: 0
            val isOngoing = ongoing
            // A limited schedule needs a positive count, e.g. ongoing false with recurringNumber
            // null gives 0, disables the schedule action and keeps the state for correction.
            if (!isOngoing && recurringValue <= 0) {
                view.disableSchedule()
                return
            }
            if (isOngoing) {
                when (payment?.paymentType) {
                    PaymentType.PAY_ANYONE -> analyticsController.onEvent("Scheduled Payment", "Ongoing Payment", null)
                    PaymentType.TRANSFER -> analyticsController.onEvent("Internal Transfer", "Ongoing Payment", null)
                    else -> {}
                }
            } else {
                when (payment?.paymentType) {
                    PaymentType.PAY_ANYONE -> analyticsController.onEvent("Scheduled Payment", "Number of Payments", "[# of Payments Entered]")
                    PaymentType.TRANSFER -> analyticsController.onEvent("Internal Transfer", "Number of Payments", "[# of Payments Entered]")
                    else -> {}
                }
            }
            // With ongoing false and recurringNumber "3" this is RecurringPayment(date, freq,
            // false, 3); an ongoing one carries whatever count was parsed, often 0.
            RecurringPayment(date.time, freq, ongoing, recurringValue)
        } else {
            LaterPayment(date.time)
        }
        // State is cleared before the listener is called, so the editor is blank whatever the
        // listener does.
        resetState()
        val localPayment = payment
        if (localPayment != null) {
            view.updatePaymentScheduleListener?.invoke(localPayment.copy(paymentSchedule = schedule))
        }
    }

    override fun clearErrors() = showRetry()

    /**
     * The earliest pickable day is today when the deferred flag for the current mode is on,
     * otherwise tomorrow; e.g. in one-off mode with isOnceDateDeferred false the picker opens on
     * tomorrow's date.
     */
    override fun refreshList() {
        val calendar = DateTimes.currentAdelaideCalendar()
        if (configProvider.isRecurringDateDeferred() && recurringSelected || configProvider.isOnceDateDeferred() && !recurringSelected) {
            // Do nothing
        } else {
            calendar.add(Calendar.DAY_OF_MONTH, 1)
        }
        view.showDatePicker(calendar)
    }

    /**
     * Must be called before the callbacks, since they read payment for analytics and the listener.
     */
    fun init(payment: Payment, readOnly: Boolean) {
        this.payment = payment
        if (configProvider.isScheduleCheckEnabled()) {
            view.setLoadingOverlayVisible(true)
            // The overlay is hidden whether the check succeeds or throws; the failure is only
            // logged.
            CoroutineScope(coroutineContext).launch {
                try {
                    if (accountService.hasMultipleToSignAccountAvailable(payment)) {
                        view.showDeleteDialog()
                    }
                    view.setLoadingOverlayVisible(false)
                } catch (e: Exception) {
                    Timber.e(e)
                    view.setLoadingOverlayVisible(false)
                }
            }
        }
        val schedule = payment.paymentSchedule
        when (schedule?.scheduleType) {
            PaymentSchedule.ScheduleType.LATER -> {
                // The cast relies on scheduleType matching the schedule's class.
                schedule as LaterPayment
                paymentDate = Calendar.getInstance().apply {
                    time = schedule.paymentDate
                    val dateText = dateFormat.format(time)
                    view.setPaymentDateText(dateText)
                }
                // navigateBack sets one-off mode, so a stored one-off date on today is cleared
                // here too.
                navigateBack()
            }
            PaymentSchedule.ScheduleType.RECURRING -> {
                schedule as RecurringPayment
                paymentDate = Calendar.getInstance().apply {
                    time = schedule.firstPaymentDate
                    val dateText = dateFormat.format(time)
                    view.setPaymentDateText(dateText)
                }
                frequency = schedule.paymentFrequency
                ongoing = schedule.isOngoing
                if (!schedule.isOngoing) {
                    view.setOngoingChecked(false)
                    view.setRecurringNumberText(schedule.numberOfPayments.toString())
                    recurringNumber = schedule.numberOfPayments.toString()
                }
                view.setFrequency(schedule.paymentFrequency.label)
                // scheduleExists is still its earlier value here (false on the first call), so the
                // new-schedule branches in navigateBack and showNoPaymentsMessage run during
                // loading.
                showNoPaymentsMessage()
            }
            null -> navigateBack()
        }
        // Reflects the ongoing flag as loaded, true by default when there was no recurring
        // schedule.
        view.setRecurringNumberEnabled(!ongoing)
        view.setRecurringNumberActive(false)
        view.enableSchedule()
        // Set only after the branches above, which is why they behave as for a new schedule.
        scheduleExists = schedule != null
        view.setUpdateButtonVisible(scheduleExists)
        view.setUpdateButtonEnabled(scheduleExists)
        // An existing schedule can be deleted only when the screen is not read-only.
        view.setDeleteButtonVisible(scheduleExists && !readOnly)
        view.setScheduleButtonVisible(!scheduleExists)
        if (scheduleExists) {
            view.hideOptions()
        } else {
            view.onUpdateSuccess()
        }
        view.hideCalendar()
    }
}
