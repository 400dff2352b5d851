/*
 * Lets the user pick a from date and a to date for transaction history on the accounts passed in
 * the launching intent, then asks the view model to generate the result for that range. onCreate
 * reads the account ids and either finishes with a message or runs setupViews, which seeds the
 * default range, and observeUi, which reacts to the view model's events. Each date field opens a
 * DatePickerDialog whose callback stores the picked date and rewrites that field. The save button
 * sends both dates and the ids, and a Done event opens the success screen.
 */
package com.valnonix.mobilebankingkit.ui.accounts.jalsara.presentation.activity

import org.threeten.bp.LocalDate
import org.threeten.bp.format.DateTimeFormatter
import android.app.DatePickerDialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.DatePicker
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.auth.ErrorResponse
import app.auth.createViewModelFactory
import app.resources.LayoutIds
import app.resources.ResourceIds
import app.resources.StyleIds
import app.ui.accounts.ScreenEvent
import app.ui.binding.AsterEditFormBinding
import app.ui.widgets.ToastDialog
import app.util.setBottomInsetPadding
import app.util.getMonthIndex
import app.util.startOfDayMillis
import app.util.withMonthIndex
import com.valnonix.mobilebankingkit.service.ServiceLocator
import com.valnonix.mobilebankingkit.ui.BaseActivity
import transactionhistory.TransactionHistoryDateRangeSelectViewModel
import kotlinx.coroutines.launch

class TransactionHistoryDateRangeActivity : BaseActivity() {

    private lateinit var viewBinding: AsterEditFormBinding
    /**
     * Set only in setupViews, as selectedToDate minus the configured day count. Reading it earlier
     * throws, so nothing may touch it before setupViews runs.
     */
    private lateinit var selectedFromDate: LocalDate
    /**
     * Takes the device's current date when the activity is constructed, so the default range ends
     * today.
     */
    private var selectedToDate: LocalDate = LocalDate.now()
    /**
     * Shared by both fields and both picker callbacks, so every displayed date uses one pattern:
     * short weekday, day number, short month and year.
     */
    private val dateFormatter = DateTimeFormatter.ofPattern("EEE d MMM, yyyy")
    /**
     * Null only when the intent carried no "selectedAccountIds" list, and onCreate then finishes
     * the screen.
     */
    private var selectedAccountIds: ArrayList<String>? = null

    /**
     * Built lazily on first access through the factory below, so the view model receives the
     * service created in createViewModel.
     */
    private val viewModel by viewModels<TransactionHistoryDateRangeSelectViewModel> {
        createViewModelFactory()
    }

    override fun getScreenName(): String = getString(ResourceIds.transaction_history_date_range_title)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = AsterEditFormBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        viewBinding.container.setBottomInsetPadding()
        // The key must match the one the launching screen uses. getStringArrayListExtra returns
        // null when the extra is absent.
        selectedAccountIds = intent.getStringArrayListExtra("selectedAccountIds")

        // The return keeps setupViews and observeUi from running, so no listener or collector is
        // attached to a finishing activity.
        if (selectedAccountIds == null) {
            showErrorAndFinish()
            return
        }

        setupViews()
        observeUi()
    }

    private fun setupViews() {
        setSupportActionBar(viewBinding.included.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        setAutoLogoutAllowed(true)
        setLogoutMenuEnabled(false)

        // The config value is used when both the config and the field are non-null; otherwise the
        // resource integer applies. With a value of 30, the from date becomes 30 days before
        // today.
        val numberOfDays = ServiceLocator.getNetworkMonitor().getConfig()?.transactionsPdfListingDateRange
            ?: resources.getInteger(LayoutIds.transaction_history_default_date_range)
        selectedFromDate = selectedToDate.minusDays(numberOfDays.toLong())

        // passwordField shows the to date and emailField shows the from date, matching the click
        // listeners below.
        viewBinding.passwordField.setText(dateFormatter.format(selectedToDate))
        viewBinding.emailField.setText(dateFormatter.format(selectedFromDate))
        viewBinding.saveButton.setOnClickListener(::onSearchClick)
        viewBinding.emailField.setOnClickListener(::onFromDateClick)
        viewBinding.passwordField.setOnClickListener(::onToDateClick)
    }

    private fun observeUi() {
        lifecycleScope.launch {
            // Collection runs while the activity is at least CREATED and is cancelled when it is
            // destroyed.
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                viewModel.getStateFlow().collect { event ->
                    when (event) {
                        is ScreenEvent.Loading -> {
                            if (event.shouldShowLoading) {
                                viewBinding.loadingOverlay.visibility = View.VISIBLE
                            } else {
                                viewBinding.loadingOverlay.visibility = View.GONE
                            }
                        }
                        is ScreenEvent.Done -> openSuccessScreen()
                        is ScreenEvent.ErrorOccurred -> {
                            val errorMessage = ErrorResponse.fromThrowable(event.exception)
                            // One error code gets its own resource string, and every other error
                            // shows the message carried in the error response.
                            val formattedMessage = if (errorMessage.code == "V00175") {
                                resources.getString(ResourceIds.error_code_v00175_message)
                            } else {
                                errorMessage.getLocalizedMessage()
                            }
                            ToastDialog.show(this@TransactionHistoryDateRangeActivity, formattedMessage!!)?.show()
                        }
                        else -> Unit
                    }
                }
            }
        }
    }

    private fun onSearchClick(v: View) {
        // Returns without a request when the list is null, although onCreate has already finished
        // the screen in that case.
        val accountIds = selectedAccountIds ?: return
        viewModel.generatePdfJalsaRa(selectedFromDate, selectedToDate, accountIds)
    }

    private fun onFromDateClick(icon: View) {
        showFromDatePicker(selectedFromDate)
    }

    private fun onToDateClick(icon: View) {
        showToDatePicker(selectedToDate)
    }

    private fun showFromDatePicker(date: LocalDate) {
        // The dialog opens on the given date, and getMonthIndex supplies its month in the dialog's
        // zero-based form.
        DatePickerDialog(this, StyleIds.date_picker_dialog_theme, { datePicker, year, month, dayOfMonth ->
            onFromDateSet(date, datePicker, year, month, dayOfMonth)
        }, date.year, date.getMonthIndex(), date.dayOfMonth).apply {
            // The resource count is passed to minusYears, so both pickers allow dates from that
            // many years before today up to today.
            val maxDays = resources.getInteger(LayoutIds.transaction_history_max_years).toLong()
            datePicker.minDate = LocalDate.now().minusYears(maxDays).startOfDayMillis()
            datePicker.maxDate = LocalDate.now().startOfDayMillis()
            show()
        }
    }

    private fun onFromDateSet(date: LocalDate, picker: DatePicker, year: Int, month: Int, day: Int) {
        // The callback month is zero-based, so withMonthIndex applies it; the year, month and day
        // all replace those of the date that opened the dialog.
        selectedFromDate = date.withYear(year).withMonthIndex(month).withDayOfMonth(day)
        viewBinding.emailField.setText(dateFormatter.format(selectedFromDate))
    }

    private fun showToDatePicker(date: LocalDate) {
        DatePickerDialog(this, StyleIds.date_picker_dialog_theme, { datePicker, year, month, dayOfMonth ->
            onToDateSet(date, datePicker, year, month, dayOfMonth)
        }, date.year, date.getMonthIndex(), date.dayOfMonth).apply {
            val maxDays = resources.getInteger(LayoutIds.transaction_history_max_years).toLong()
            datePicker.minDate = LocalDate.now().minusYears(maxDays).startOfDayMillis()
            datePicker.maxDate = LocalDate.now().startOfDayMillis()
            show()
        }
    }

    private fun onToDateSet(date: LocalDate, picker: DatePicker, year: Int, month: Int, day: Int) {
        // Mirrors onFromDateSet for the to date and its field.
        selectedToDate = date.withYear(year).withMonthIndex(month).withDayOfMonth(day)
        viewBinding.passwordField.setText(dateFormatter.format(selectedToDate))
    }

    /**
     * Starts the success screen on top of this one without finishing this activity.
     */
    private fun openSuccessScreen() {
        val intent = Intent(this, TransactionHistoryListingSuccessActivity::class.java)

        intent.run {
            startActivity(this)
        }
    }

    private fun showErrorAndFinish() {
        // Called only when the account ids are missing. finish runs right after the message is
        // requested.
        showMessage("Something went wrong. Please try again")
        finish()
    }

    private fun createViewModelFactory(): ViewModelProvider.Factory {
        // Passes createViewModel to the createViewModelFactory overload that takes a builder
        // lambda, so viewModels can build a view model that needs a constructor argument.
        return createViewModelFactory { createViewModel() }
    }

    private fun createViewModel(): TransactionHistoryDateRangeSelectViewModel {
        return TransactionHistoryDateRangeSelectViewModel(
            ServiceLocator.createPushService()
        )
    }
}
