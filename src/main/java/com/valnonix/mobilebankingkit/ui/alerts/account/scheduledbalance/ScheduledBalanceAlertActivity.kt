/*
 * Lets the user turn a scheduled balance alert on or off for the account passed in the intent, and
 * set the alert's frequency, date and time. On start, updateInformation loads the account's
 * existing alert from scheduledBalanceService; if the alert has a registration id, it checks the
 * switch and restores the form. Turning the switch on only reveals the fields, while turning it
 * off deregisters the alert. Saving turns the chosen frequency index into a term and period unit
 * pair, then updates the existing registration or creates a new one. Each service call runs in a
 * coroutine bracketed by setLoading(true) and setLoading(false).
 */
package com.valnonix.mobilebankingkit.ui.alerts.account.scheduledbalance

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import com.valnonix.mobilebankingkit.BankingApplication
import com.valnonix.mobilebankingkit.model.account.AccountBasicData
import com.valnonix.mobilebankingkit.service.ServiceLocator
import com.valnonix.mobilebankingkit.ui.BaseActivity
import com.valnonix.mobilebankingkit.ui.bottomsheetselector.BottomSheetAdapter
import com.valnonix.mobilebankingkit.ui.bottomsheetselector.GenericViewModel
import ui.account.AlertAccountView
import app.data.FeatureToggles
import app.resources.AccountType
import app.resources.LayoutResources
import app.resources.ResourceIds
import core.StyleResources
import app.ui.binding.PaymentFormBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.Logger
import org.threeten.bp.LocalDateTime
import org.threeten.bp.format.DateTimeFormatter
import app.util.getMonthIndex
import app.util.setBottomSystemBarPadding
import app.util.startOfDayMillis
import app.util.withMonthIndex
import java.util.Locale

class ScheduledBalanceAlertActivity : BaseActivity() {

    /**
     * The payment form layout is reused: amountInput shows the frequency label, noteInput the date
     * and nameInput the time.
     */
    private lateinit var viewBinding: PaymentFormBinding
    /**
     * Read from the "SourceAccount" extra, and null if that extra is absent or is not an
     * AccountBasicData; the service calls are skipped while it or its account number is null.
     */
    private var sourceAccount: AccountBasicData? = null
    /**
     * The alert moment being edited starts as today at 12:00:00; the pickers change it, and a
     * loaded alert's nextDateTime replaces it.
     */
    private var localDateTime = LocalDateTime.now().withHour(12).withMinute(0).withSecond(0)

    /**
     * Both patterns are read from FeatureToggles once, when the activity is constructed.
     */
    private val dateFormat = DateTimeFormatter.ofPattern(FeatureToggles.getInstance().dateFormatPattern)
    private val timeFormat = DateTimeFormatter.ofPattern(FeatureToggles.getInstance().timeFormatPattern())

    /**
     * One entry per string in the frequencies array, added in array order, so a list position
     * doubles as the frequency index.
     */
    private val frequencyItems = mutableListOf<GenericViewModel>()
    /**
     * Index into frequencyItems, where -1 means nothing is chosen; saveClicked refuses to save in
     * that state.
     */
    private var selectedFrequency: Int = -1
    private val scheduledBalanceService = ServiceLocator.getLocaleService()

    override fun getScreenName(): String {
        return getString(ResourceIds.scheduledBalanceAlertTitle)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewBinding = PaymentFormBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        setAutoLogoutAllowed(true)

        setSupportActionBar(viewBinding.summaryBinding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        viewBinding.buttonContainer.setBottomSystemBarPadding()

        // Typed getParcelableExtra is used from API 33, and the deprecated untyped call with a
        // safe cast on older versions.
        intent?.let {
            sourceAccount =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    it.getParcelableExtra("SourceAccount", AccountBasicData::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    it.getParcelableExtra<Parcelable>("SourceAccount") as? AccountBasicData
                }

            // Only one of the Compose view and the classic account card is made visible, depending
            // on the feature toggle.
            if (FeatureToggles.getInstance().useComposeAccountView()) {
                viewBinding.accountCard.visibility = View.GONE
                viewBinding.composeView.visibility = View.VISIBLE
                viewBinding.composeView.setContent {
                    AlertAccountView(text = sourceAccount!!.accountNumber.orEmpty())
                }
            } else {
                viewBinding.composeView.visibility = View.GONE
                viewBinding.accountCard.setAccount(sourceAccount!!.accountNumber)
            }
        }

        // These stay hidden until the switch is turned on or an existing alert is loaded.
        viewBinding.amountLayout.visibility = View.GONE
        viewBinding.noteInput.visibility = View.GONE
        viewBinding.nameInput.visibility = View.GONE
        viewBinding.submitButton.visibility = View.GONE

        // frequencyToTerm, frequencyToPeriodUnit and the when in updateInformation all rely on
        // this array order.
        resources.getStringArray(LayoutResources.scheduledBalanceFrequencies).forEachIndexed { index, frequency ->
            frequencyItems.add(GenericViewModel(index, frequency))
        }
        viewBinding.bottomSheetSelector.setAdapter(
            BottomSheetAdapter {
                if (it is GenericViewModel) {
                    // The selected item's value, cast to Int, becomes the index used by
                    // saveClicked.
                    selectedFrequency = it.value as Int
                    viewBinding.amountInput.setText(it.label)
                    viewBinding.bottomSheetSelector.hide()
                    updateSaveButtonState()
                }
            },
        )

        viewBinding.bottomSheetSelector.setList(frequencyItems)
        viewBinding.amountInput.setOnClickListener { viewBinding.bottomSheetSelector.expand() }

        // Made non-focusable so that a tap opens the date picker instead of the keyboard.
        viewBinding.noteInput.isFocusableInTouchMode = false
        viewBinding.noteInput.isFocusable = false
        viewBinding.noteInput.setOnClickListener { showDatePicker() }

        viewBinding.nameInput.isFocusableInTouchMode = false
        viewBinding.nameInput.isFocusable = false
        viewBinding.nameInput.setOnClickListener {
            // Changes only the hour and minute and keeps the date; the false argument selects the
            // 12-hour picker.
            TimePickerDialog(
                this,
                StyleResources.timePickerDialogTheme,
                { _, hour, minute ->
                    localDateTime = localDateTime.withHour(hour).withMinute(minute)
                    displayLocalDateTime(localDateTime)
                    updateSaveButtonState()
                },
                localDateTime.hour,
                localDateTime.minute,
                false,
            ).show()
        }

        // The listener also runs when isChecked is set in code, so a loaded alert or a failed
        // delete reveals the fields here.
        viewBinding.switchToggle.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                viewBinding.amountLayout.visibility = View.VISIBLE
                BankingApplication.getInstance().animateIn(viewBinding.amountLayout)
                viewBinding.noteInput.visibility = View.VISIBLE
                BankingApplication.getInstance().animateIn(viewBinding.noteInput)
                viewBinding.nameInput.visibility = View.VISIBLE
                BankingApplication.getInstance().animateIn(viewBinding.nameInput)
                viewBinding.submitButton.visibility = View.VISIBLE
            } else {
                // The switch is disabled so it cannot be flipped during the delete;
                // setLoading(false) in the finally block enables it again.
                viewBinding.switchToggle.isEnabled = false

                sourceAccount?.accountNumber?.let { accountNumber ->
                    setLoading(true)
                    CoroutineScope(coroutineContext).launch {
                        try {
                            // The alert is fetched first to get its registration id; with no id,
                            // nothing is deregistered but deletion is still reported.
                            scheduledBalanceService.getScheduledBalanceAlert(accountNumber).registrationId
                                ?.let { id ->
                                    scheduledBalanceService.deregisterAlert(id)
                                }
                            showMessage(getString(ResourceIds.scheduledBalanceAlertDeleted))
                            // Clears the choice and the three text fields, so a later switch-on
                            // starts from an empty form.
                            selectedFrequency = -1
                            viewBinding.amountInput.setText("")
                            viewBinding.noteInput.setText("")
                            viewBinding.nameInput.setText("")
                            viewBinding.amountLayout.visibility = View.GONE
                            viewBinding.noteInput.visibility = View.GONE
                            viewBinding.nameInput.visibility = View.GONE
                            viewBinding.submitButton.isEnabled = false
                            viewBinding.submitButton.visibility = View.GONE
                            updateInformation()
                        } catch (e: Exception) {
                            showMessage(getString(ResourceIds.scheduledBalanceAlertDeleteFailed))
                            // Re-checking the switch after a failed delete runs the listener
                            // again, which shows the fields once more.
                            viewBinding.switchToggle.isEnabled = true
                            viewBinding.switchToggle.isChecked = true
                            updateInformation()
                        } finally {
                            // NonCancellable lets the loading state end even if the coroutine has
                            // been cancelled.
                            withContext(NonCancellable) {
                                setLoading(false)
                            }
                        }
                    }
                }
            }
        }

        viewBinding.submitButton.setOnClickListener { saveClicked() }

        updateInformation()
    }

    private fun saveClicked() {
        // These are computed before the index is checked; for -1 they give term 1 and unit 0,
        // which are never sent.
        val term = frequencyToTerm(selectedFrequency)
        val periodUnit = frequencyToPeriodUnit(selectedFrequency)

        if (selectedFrequency >= 0) {
            // Savings is used only when the account type is null.
            val accountType = sourceAccount?.accountType ?: AccountType.Savings
            val accountTypeValue = accountType.code

            sourceAccount?.accountNumber?.let {
                setLoading(true)
                CoroutineScope(coroutineContext).launch {
                    var saved = false
                    try {
                        val details = scheduledBalanceService.getScheduledBalanceAlert(it)
                        // An existing registration is updated in place; otherwise a new alert is
                        // created.
                        if (details.registrationId != null) {
                            scheduledBalanceService.updateScheduleBalanceAlert(
                                details.registrationId!!,
                                it,
                                accountTypeValue,
                                localDateTime,
                                term,
                                periodUnit,
                            )
                        } else {
                            scheduledBalanceService.createScheduleBalanceAlert(
                                it,
                                accountTypeValue,
                                localDateTime,
                                term,
                                periodUnit,
                            )
                        }
                        showMessage(getString(ResourceIds.scheduledBalanceAlertSaved))
                        viewBinding.submitButton.isEnabled = false
                        saved = true
                    } catch (e: Exception) {
                        showMessage(getString(ResourceIds.scheduledBalanceAlertSaveFailed))
                    } finally {
                        withContext(NonCancellable) {
                            setLoading(false)
                            // setLoading(false) re-enables submit, so a successful save disables
                            // it again until a picker or the selector calls updateSaveButtonState.
                            if (saved) viewBinding.submitButton.isEnabled = false
                        }
                    }
                }
            }
        } else {
            showMessage("Please select a frequency.")
        }
    }

    /**
     * Locks the inputs and swaps the submit button for the progress bar while a request runs;
     * false restores them and re-enables submit.
     */
    private fun setLoading(isLoading: Boolean) {
        viewBinding.switchToggle.isEnabled = !isLoading
        viewBinding.amountInput.isEnabled = !isLoading
        viewBinding.noteInput.isEnabled = !isLoading
        viewBinding.nameInput.isEnabled = !isLoading

        viewBinding.submitButton.visibility = if (isLoading) View.GONE else View.VISIBLE
        viewBinding.progressBar.visibility = if (isLoading) View.VISIBLE else View.GONE

        viewBinding.submitButton.isEnabled = !isLoading
    }

    override fun closeScreen() {
        // Back first collapses an open frequency selector and only closes the screen when the
        // selector is not expanded.
        if (viewBinding.bottomSheetSelector.isExpanded()) {
            viewBinding.bottomSheetSelector.hide()
        } else {
            super.closeScreen()
        }
    }

    private fun displayLocalDateTime(dt: LocalDateTime) {
        // Casing uses Locale.ROOT, so the text does not depend on the device locale.
        viewBinding.noteInput.setText(
            dt
                .format(dateFormat)
                .uppercase(Locale.ROOT))
        viewBinding.nameInput.setText(
            dt
                .format(timeFormat)
                .lowercase(Locale.ROOT))
    }

    /**
     * Syncs the form with the server's alert for the account; it does nothing when the account or
     * its number is null.
     */
    private fun updateInformation() {
        sourceAccount?.let {
            it.accountNumber?.let { accountNumber ->
                CoroutineScope(coroutineContext).launch {
                    try {
                        val details = scheduledBalanceService.getScheduledBalanceAlert(accountNumber)

                        if (details.registrationId != null) {
                            viewBinding.switchToggle.isChecked = true
                            val term = details.term ?: 0
                            val period = details.period ?: 0

                            // 1-based position in the frequency list, 0 when the term/period pair is unknown
                            val frequency =
                                when {
                                    // Maps the stored term and period back to a 1-based list
                                    // position, for example term 6 with period 2 gives 6.
                                    term == 1 && period == 0 -> 1
                                    term == 1 && period == 1 -> 2
                                    term == 2 && period == 1 -> 3
                                    term == 1 && period == 2 -> 4
                                    term == 3 && period == 2 -> 5
                                    term == 6 && period == 2 -> 6
                                    term == 12 && period == 2 -> 7
                                    else -> 0
                                }
                            // Stored as a 0-based index; position 6 becomes index 5, and
                            // frequencyToTerm(5) and frequencyToPeriodUnit(5) give back 6 and 2.
                            selectedFrequency = frequency - 1

                            // An unknown pair gives 0, so nothing is highlighted and
                            // selectedFrequency stays at -1.
                            if (frequency > 0) {
                                frequencyItems[frequency - 1].setSelected(true)
                                viewBinding.amountInput.setText(frequencyItems[frequency - 1].label)
                            }

                            // The loaded date-time replaces the edited one and is displayed only
                            // when it is non-null.
                            localDateTime = details.nextDateTime

                            if (localDateTime != null) {
                                displayLocalDateTime(localDateTime)
                            }

                            viewBinding.amountLayout.visibility = View.VISIBLE
                            viewBinding.noteInput.visibility = View.VISIBLE
                            viewBinding.nameInput.visibility = View.VISIBLE
                            viewBinding.submitButton.visibility = View.VISIBLE
                        } else {
                            // With no registration, or after a failed load, the form stays hidden
                            // while the switch is left as it was.
                            viewBinding.amountLayout.visibility = View.GONE
                            viewBinding.noteInput.visibility = View.GONE
                            viewBinding.nameInput.visibility = View.GONE
                            viewBinding.submitButton.visibility = View.GONE
                        }
                    } catch (e: Exception) {
                        Logger.log(e)
                        viewBinding.amountLayout.visibility = View.GONE
                        viewBinding.noteInput.visibility = View.GONE
                        viewBinding.nameInput.visibility = View.GONE
                        viewBinding.submitButton.visibility = View.GONE
                    }
                }
            }
        }
    }

    /**
     * Submit is enabled only when the frequency, date and time texts are all non-empty.
     */
    private fun updateSaveButtonState() {
        viewBinding.submitButton.isEnabled =
            viewBinding.amountInput.text.toString().isNotEmpty() &&
            viewBinding.noteInput.text.toString().isNotEmpty() &&
            viewBinding.nameInput.text.toString().isNotEmpty()
    }

    private fun showDatePicker() {
        // The dialog's month is 0-based by Android convention, so getMonthIndex and withMonthIndex
        // are used instead of monthValue.
        DatePickerDialog(
            this,
            StyleResources.datePickerDialogTheme,
            { _, year, month, day ->
                localDateTime =
                    localDateTime
                        .withYear(year)
                        .withMonthIndex(month)
                        .withDayOfMonth(day)
                displayLocalDateTime(localDateTime)
                updateSaveButtonState()
            },
            localDateTime.year,
            localDateTime.getMonthIndex(),
            localDateTime.dayOfMonth,
        )
            .apply {
                // The earliest selectable date is the start of today, though a time earlier today
                // can still be picked.
                datePicker.minDate = LocalDateTime.now().startOfDayMillis()
            }.show()
    }

    /**
     * Maps an index to the period unit, with 1 and 2 giving 1, 3 to 6 giving 2, and anything else,
     * including 0 and -1, giving 0.
     */
    private fun frequencyToPeriodUnit(frequency: Int): Int =
        when (frequency) {
            1 -> 1
            2 -> 1
            3 -> 2
            4 -> 2
            5 -> 2
            6 -> 2
            else -> 0
        }

    /**
     * Maps an index to the term; for example, index 4 gives 3, which with period unit 2 matches
     * position 5 in updateInformation.
     */
    private fun frequencyToTerm(frequency: Int): Int =
        when (frequency) {
            1 -> 1
            2 -> 2
            3 -> 1
            4 -> 3
            5 -> 6
            6 -> 12
            else -> 1
        }
}
