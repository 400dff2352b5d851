/*
 * Builds the detail rows for one scheduled transfer and pushes them to a StateListener view.
 * start() first runs an asynchronous RaltaVoWarnings check for transfer types that need it and may
 * replace the held transfer with a copy carrying the result. It then calls populateDetails, which
 * picks the BPAY path or the payee path by payment type. Each path maps the transfer into a review
 * item, turns that into an ordered list of ScheduleItem rows with formatDate, formatAccountLabel
 * and frequencyLabel, and hands the list to view.setItems. The scheduledTransfer field is the
 * shared state: start may replace it, and reload and the builders read whatever value it holds at
 * the time.
 */
package app.listener

import android.content.Context
import app.data.FeatureToggles
import app.raltavo.RaltaVoWarnings
import app.logging.Logger
import app.payments2.Frequency
import app.payments2.PaymentType
import app.resources.ResourceIds
import app.pelsario.ScheduledTransferEditor
import app.pelsario.ScheduledTransferPresenter
import app.util.nullIfBlank
import app.util.setAdelaideTimeZone
import app.util.toAdelaideDate
import com.valnonix.mobilebankingkit.model.schedule.ScheduledTransfer
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import schedule.ScheduleField
import schedule.ScheduleItem

/**
 * scheduledTransfer is a var so start can swap in a copy; view and coroutineContext are also
 * handed to ScheduledTransferPresenter.
 */
class ScheduledTransferDetailPresenter(
    private val context: Context,
    private val view: StateListener,
    private val coroutineContext: CoroutineContext,
    private var scheduledTransfer: ScheduledTransfer
) : ScheduledTransferPresenter(view, coroutineContext),
    ScheduledTransferEditor {

    /**
     * Passes the given transfer straight to the view without storing it, so later reload or
     * populateDetails calls still use the held field.
     */
    fun onTransferChanged(transfer: ScheduledTransfer) {
        view.showTransfer(transfer)
    }

    /**
     * Re-edits whatever transfer is held now, including any copy made in start, passing true to
     * editItem.
     */
    fun reload() {
        editItem(scheduledTransfer, true)
    }

    /**
     * Only types flagged by RaltaVoWarnings take the coroutine branch; every other type populates
     * synchronously on the calling thread. In the coroutine branch the overlay is shown before
     * launch and hidden on both the success and the failure path.
     */
    fun start() {
        if (RaltaVoWarnings.isFraudCheckRequiredForTransferType(scheduledTransfer.getType())) {
            view.setLoadingOverlayVisible(true)
            // A fresh scope on the injected context; the launched job is not kept, so nothing here
            // cancels it.
            CoroutineScope(coroutineContext).launch {
                try {
                    val isNewPayess =
                        RaltaVoWarnings.isNewPayeeForRaltaVoWarningScheduledTransfer(scheduledTransfer)
                    // A null check result means no warning, and the else branch below enables the
                    // view and refreshes it instead of storing a flag.
                    val showWarning = if (isNewPayess != null) {
                        RaltaVoWarnings.isAmountAboveThreshold(isNewPayess, scheduledTransfer.getAmount())
                    } else {
                        false
                    }
                    if (isNewPayess != null) {
                        // The copy is stored before populateDetails runs, so reload and any later
                        // read of the field see the transfer carrying the new flag.
                        scheduledTransfer = scheduledTransfer.copy(
                            isNewPayeeForRaltaVoWarning = isNewPayess
                        )
                        // Enabled only when the toggle is on and the amount is above the
                        // threshold; with the toggle on but showWarning false, the view is
                        // disabled.
                        view.setEnabled(
                            FeatureToggles.getInstance().isRaltaVoWarningEnabled && showWarning
                        )
                        view.setLoading(isNewPayess)
                    } else {
                        view.setEnabled(true)
                        view.refresh()
                    }
                    // In this branch the rows are built inside the coroutine, after the check has
                    // finished.
                    populateDetails()
                    view.setLoadingOverlayVisible(false)
                } catch (ex: Exception) {
                    Logger.logError(ex)
                    view.showError(ex)
                    view.setLoadingOverlayVisible(false)
                }
            }
        } else {
            populateDetails()
        }
    }

    private fun populateDetails() {
        if (scheduledTransfer.getType() == PaymentType.BPAY) {
            val item = buildBpayTransfer()
            showBpayDetails(item)
        } else {
            val item = buildPayeeTransfer()
            showPayeeDetails(item)
        }
    }

    /**
     * Row order depends on the type. Internal transfers list FROM, TO, amount and then
     * description. Member payments and all other transfers list amount, description and then FROM.
     * A blank description adds no row.
     */
    private fun showPayeeDetails(item: GeneralReviewItem) {
        view.addListener(item)
        val items = ArrayList<ScheduleItem>()
        if (item.isInternalTransfer) {
            items.clear()
            items.add(
                ScheduleItem.Account(
                    ScheduleField.FROM,
                    item.payerName,
                    formatAccountLabel(item.payerAccountNumber)
                )
            )
            items.add(
                ScheduleItem.Account(
                    ScheduleField.TO,
                    item.payeeName,
                    formatAccountLabel(item.payeeNumber)
                )
            )
            items.add(ScheduleItem.Amount(item.amount))
            item.description.nullIfBlank()?.let {
                items.add(ScheduleItem.Text(ScheduleField.DESCRIPTION, it))
            }
        } else if (item.isMemberPayment) {
            items.clear()
            items.add(ScheduleItem.Amount(item.amount))
            item.description.nullIfBlank()?.let {
                items.add(ScheduleItem.Text(ScheduleField.DESCRIPTION, it))
            }
            items.add(
                ScheduleItem.Account(
                    ScheduleField.FROM,
                    item.payerName,
                    formatAccountLabel(item.payerAccountNumber)
                )
            )
        } else {
            items.clear()
            items.add(ScheduleItem.Amount(item.amount))
            item.description.nullIfBlank()?.let {
                items.add(ScheduleItem.Text(ScheduleField.DESCRIPTION, it))
            }
            items.add(
                ScheduleItem.Account(
                    ScheduleField.FROM,
                    item.payerName,
                    formatAccountLabel(item.payerAccountNumber)
                )
            )
        }
        // A one-off schedule gets a single PAY_ON row. Recurring ones get NEXT_DATE, FREQUENCY and
        // END rows. The LocalDate is taken at start of day and converted with toAdelaideDate
        // before formatting.
        if (item.frequency == Frequency.ONE_OFF) {
            items.add(
                ScheduleItem.Text(
                    ScheduleField.PAY_ON,
                    formatDate(item.nextDate.atStartOfDay().toAdelaideDate())
                )
            )
        } else {
            items.add(
                ScheduleItem.Text(
                    ScheduleField.NEXT_DATE,
                    formatDate(item.nextDate.atStartOfDay().toAdelaideDate())
                )
            )
            items.add(
                ScheduleItem.Text(
                    ScheduleField.FREQUENCY,
                    frequencyLabel(item.frequency)
                )
            )
            // A null remaining count shows the no-end text. A count such as 5 fills
            // scheduleEndAfterCount with 5.
            if (item.remaining == null) {
                items.add(
                    ScheduleItem.Text(
                        ScheduleField.END,
                        context.getString(ResourceIds.scheduleNoEnd)
                    )
                )
            } else {
                items.add(
                    ScheduleItem.Text(
                        ScheduleField.END,
                        context.getString(ResourceIds.scheduleEndAfterCount, item.remaining)
                    )
                )
            }
        }
        view.setItems(items)
    }

    /**
     * Item is passed to setCallback, not addListener. The rows are amount and FROM, followed by
     * the shared schedule rows. Biller fields are not turned into rows here.
     */
    private fun showBpayDetails(item: BpayReviewItem) {
        view.setCallback(item)
        val items = ArrayList<ScheduleItem>()
        items.add(ScheduleItem.Amount(item.amount))
        items.add(
            ScheduleItem.Account(
                ScheduleField.FROM,
                item.payerName,
                formatAccountLabel(item.payerAccountNumber)
            )
        )
        appendScheduleRows(item.frequency, item.nextDate.atStartOfDay().toAdelaideDate(), item.remaining, items)
        view.setItems(items)
    }

    /**
     * Appends the same schedule rows as the payee path. Frequency is nullable, but the recurring
     * branch uses !!, so callers must pass a value. buildBpayTransfer defaults a missing frequency
     * to ONE_OFF, so this call always gets one.
     */
    private fun appendScheduleRows(
        frequency: Frequency?,
        date: Date,
        remaining: Int?,
        items: ArrayList<ScheduleItem>
    ) {
        if (frequency == Frequency.ONE_OFF) {
            items.add(
                ScheduleItem.Text(
                    ScheduleField.PAY_ON,
                    formatDate(date)
                )
            )
        } else {
            items.add(
                ScheduleItem.Text(
                    ScheduleField.NEXT_DATE,
                    formatDate(date)
                )
            )
            items.add(
                ScheduleItem.Text(
                    ScheduleField.FREQUENCY,
                    frequencyLabel(frequency!!)
                )
            )
            if (remaining == null) {
                items.add(
                    ScheduleItem.Text(
                        ScheduleField.END,
                        context.getString(ResourceIds.scheduleNoEnd)
                    )
                )
            } else {
                items.add(
                    ScheduleItem.Text(
                        ScheduleField.END,
                        context.getString(ResourceIds.scheduleEndAfterCount, remaining)
                    )
                )
            }
        }
    }

    /**
     * INSTITUTION and MEMBERSHIP types take the payee account name; every other type takes the
     * account title. Null strings become "". getNextTransferDate must be non-null or !! throws. A
     * transfer count of 12 passes through as 12, while 999 becomes null and later shows the no-end
     * row. A missing frequency falls back to ONE_OFF, giving a PAY_ON row. The last two arguments
     * are the MEMBERSHIP and INSTITUTION flags, in that order.
     */
    private fun buildPayeeTransfer(): GeneralReviewItem {
        val scheduledTransfer = this.scheduledTransfer
        val paymentType = scheduledTransfer.getType()
        val payeeName = if (paymentType == PaymentType.INSTITUTION
            || paymentType == PaymentType.MEMBERSHIP
        ) scheduledTransfer.getPayeeAccountName() else scheduledTransfer.getPayeeAccountTitle()
        return GeneralReviewItem(
            payeeName ?: "",
            scheduledTransfer.getPayeeBsb() ?: "",
            scheduledTransfer.getPayeeAccountNumber() ?: "",
            scheduledTransfer.getAmount(),
            scheduledTransfer.getPayerAccountName() ?: "",
            scheduledTransfer.getPayerAccountNumber() ?: "",
            scheduledTransfer.getLodgementReference(),
            scheduledTransfer.getNextTransferDate()!!.toLocalDate(),
            // 999 stands for a schedule without a set number of transfers
            scheduledTransfer.getNumberOfTransfers()?.toInt()
                ?.let { if (it == 999) null else it },
            scheduledTransfer.getFrequency() ?: Frequency.ONE_OFF,
            paymentType == PaymentType.MEMBERSHIP, paymentType == PaymentType.INSTITUTION
        )
    }

    /**
     * Mirrors buildPayeeTransfer for biller fields, with the same null-to-"" defaults, non-null
     * next date, 999 mapping and ONE_OFF fallback. It carries no lodgement reference.
     */
    private fun buildBpayTransfer(): BpayReviewItem {
        val scheduledTransfer = this.scheduledTransfer
        return BpayReviewItem(
            scheduledTransfer.getBillerName() ?: "",
            scheduledTransfer.getBillerCode() ?: "",
            scheduledTransfer.getBillerCustomerReferenceNumber() ?: "",
            scheduledTransfer.getAmount(),
            scheduledTransfer.getPayerAccountName() ?: "",
            scheduledTransfer.getPayerAccountNumber() ?: "",
            scheduledTransfer.getNextTransferDate()!!.toLocalDate(),
            // 999 stands for a schedule without a set number of transfers
            scheduledTransfer.getNumberOfTransfers()?.toInt()
                ?.let { if (it == 999) null else it },
            scheduledTransfer.getFrequency() ?: Frequency.ONE_OFF
        )
    }

    /**
     * A new formatter is built on each call. The pattern comes from FeatureToggles, and it formats
     * in the Adelaide time zone, matching the toAdelaideDate conversion callers apply.
     */
    private fun formatDate(date: Date): String {
        return SimpleDateFormat(
            FeatureToggles.getInstance().dateFormat,
            Locale.ENGLISH
        ).setAdelaideTimeZone().format(date)
    }

    /**
     * With the toggle on, the brand name and the number are filled into the accountWithInstitution
     * string. Otherwise the raw number is returned unchanged.
     */
    private fun formatAccountLabel(number: String): String {
        return if (FeatureToggles.getInstance().isInstitutionNameShown) {
            context.getString(
                ResourceIds.accountWithInstitution,
                FeatureToggles.getInstance().brandName(),
                number
            )
        } else {
            number
        }
    }

    private fun frequencyLabel(frequency: Frequency): String {
        // The when is used as an expression and has no else, so a new Frequency constant stops
        // this from compiling until it is mapped to a string resource.
        val res = when (frequency) {
            Frequency.ONE_OFF -> ResourceIds.frequencyOneOff
            Frequency.DAILY -> ResourceIds.frequencyDaily
            Frequency.WEEKLY -> ResourceIds.frequencyWeekly
            Frequency.FORTNIGHTLY -> ResourceIds.frequencyFortnightly
            Frequency.MONTHLY -> ResourceIds.frequencyMonthly
            Frequency.QUARTERLY -> ResourceIds.frequencyQuarterly
            Frequency.HALF_YEARLY -> ResourceIds.frequencyHalfYearly
            Frequency.YEARLY -> ResourceIds.frequencyYearly
        }
        return context.getString(res)
    }
}
