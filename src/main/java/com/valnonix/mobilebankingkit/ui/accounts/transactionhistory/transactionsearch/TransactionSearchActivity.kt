/*
 * Runs the transaction search form for one account. onCreate reads the account number and the
 * lwcEnabled flag from the launching intent, creates the presenter, starts loading the account and
 * wires the inputs. Three labels choose a search type, two text fields are sent together to
 * validateRange on every edit, two fields ask the presenter to handle the date range, and submit
 * passes everything to applySearch. The presenter answers through the AccountSearchView methods to
 * show errors, date pickers and loading state, or to open the results screen, which receives the
 * same extras plus the filters. Subscriptions are collected in disposables and cleared in
 * onDestroy.
 */
package com.valnonix.mobilebankingkit.ui.accounts.transactionhistory.transactionsearch

import io.reactivex.disposables.CompositeDisposable
import org.threeten.bp.LocalDate
import org.threeten.bp.format.DateTimeFormatter
import ui.accountsearch.AccountSearchPresenter
import accountsearch.AccountSearchView
import android.app.DatePickerDialog
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import com.valnonix.mobilebankingkit.service.ServiceLocator
import com.valnonix.mobilebankingkit.ui.BaseActivity
import com.valnonix.mobilebankingkit.ui.accounts.transactionhistory.transactionsearch.searchresult.SearchFilters
import com.valnonix.mobilebankingkit.ui.accounts.transactionhistory.transactionsearch.searchresult.TransactionSearchResultActivity
import app.data.FeatureToggles
import app.ui.binding.FormScreenBinding4
import java.util.Locale
import app.resources.ResourceIds
import app.resources.StringResources
import io.reactivex.rxkotlin.plusAssign
import app.util.setTopBottomInsetPadding
import app.util.setVisible

class TransactionSearchActivity : BaseActivity(), AccountSearchView {

    private lateinit var viewBinding: FormScreenBinding4
    private lateinit var presenter: AccountSearchPresenter
    private var accountNumber: String? = null
    /**
     * 0, 1 and -1 correspond to titleText, labelText and hintText being selected; it starts at 0
     * to match titleText's initial selection.
     */
    private var selectedType = 0
    /**
     * fromDate and toDate stay null until a date picker sets them, and they are sent to the
     * presenter as null until then.
     */
    private var fromDate: LocalDate? = null
    private var toDate: LocalDate? = null
    private lateinit var dateFormat: DateTimeFormatter
    private var lwcEnabled: Boolean? = null

    private val disposables = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setLogoutMenuEnabled(false)
        viewBinding = FormScreenBinding4.inflate(layoutInflater)
        setContentView(viewBinding.root)
        viewBinding.root.setTopBottomInsetPadding()
        setAutoLogoutAllowed(true)
        // The presenter must exist before any listener below can fire.
        presenter = AccountSearchPresenter(this, ServiceLocator.createSessionManager())
        accountNumber = intent.getStringExtra("accountnumber")
        lwcEnabled = intent.getBooleanExtra("lwcEnabled", false)

        viewBinding.iconImage.setOnClickListener { presenter.showError() }
        // loadAccount may return null; only a returned subscription is tracked for disposal.
        presenter.loadAccount(accountNumber)?.let { disposables += it }

        // The display pattern is read from FeatureToggles.getInstance().privacyUrl with an English
        // locale; DateTimeFormatter.ofPattern throws if that text is not a valid pattern.
        dateFormat = DateTimeFormatter.ofPattern(FeatureToggles.getInstance().privacyUrl, Locale.ENGLISH)

        viewBinding.titleText.isSelected = true
        viewBinding.titleText.setOnClickListener {
            selectedType = 0
            viewBinding.titleText.isSelected = true
            viewBinding.labelText.isSelected = false
            viewBinding.hintText.isSelected = false
        }

        viewBinding.labelText.setOnClickListener {
            selectedType = 1
            viewBinding.titleText.isSelected = false
            viewBinding.labelText.isSelected = true
            viewBinding.hintText.isSelected = false
        }

        viewBinding.hintText.setOnClickListener {
            selectedType = -1
            viewBinding.titleText.isSelected = false
            viewBinding.labelText.isSelected = false
            viewBinding.hintText.isSelected = true
        }

        viewBinding.phoneInput.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Both watchers send the current text of both fields, and the last argument says
                // which one changed: true for phoneInput and false for emailInput. At
                // onTextChanged, s already holds the new text.
                presenter.validateRange(s.toString(), viewBinding.emailInput.text.toString(), true)
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(s: Editable?) {}
        })
        viewBinding.emailInput.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                presenter.validateRange(viewBinding.phoneInput.text.toString(), s.toString(), false)
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(s: Editable?) {}
        })
        // passwordField shows the from date, which is written by showFromDatePicker; the presenter
        // is given both current dates.
        viewBinding.passwordField.setOnClickListener {
            hideKeyboard()
            presenter.loadHistory(fromDate, toDate)
        }
        viewBinding.confirmPasswordField.setOnClickListener {
            hideKeyboard()
            presenter.loadDateRange(fromDate, toDate)
        }

        viewBinding.submitButton.setOnClickListener {
            val name = viewBinding.nameInput.text.toString()
            val phone = viewBinding.phoneInput.text.toString()
            val email = viewBinding.emailInput.text.toString()
            // Picked dates are sent as midnight LocalDateTime values, and an unpicked date stays
            // null.
            presenter.applySearch(selectedType, name, phone, email, fromDate?.atStartOfDay(), toDate?.atStartOfDay())
        }
    }

    override fun onDestroy() {
        // Disposes the pending account load before the activity is torn down.
        disposables.clear()
        super.onDestroy()
    }

    override fun showPhoneError() {
        // The message is only set when no error is showing, so repeated calls leave the existing
        // error as it is.
        if (viewBinding.phoneLayout.error == null) {
            viewBinding.phoneLayout.error = getString(ResourceIds.phoneError)
        }
    }

    override fun showEmailError() {
        if (viewBinding.emailLayout.error == null) {
            viewBinding.emailLayout.error = getString(ResourceIds.emailError)
        }
    }

    /**
     * DatePickerDialog months are zero-based, hence -1 when opening and +1 when reading back:
     * picking 15 March gives month 2, and withMonth(3) is applied. Any day clamping from withMonth
     * is undone by withDayOfMonth, because the picked day is always valid for the picked month.
     */
    override fun showToDatePicker(initDate: LocalDate, minDate: Long?, maxDate: Long) {
        val datePicker = DatePickerDialog(
            this,
            StringResources.stringResId3,
            { _, year, month, dayOfMonth ->
                toDate = initDate.withYear(year).withMonth(month + 1).withDayOfMonth(dayOfMonth)
                viewBinding.confirmPasswordField.setText(dateFormat.format(toDate))
            },
            initDate.year,
            initDate.monthValue - 1,
            initDate.dayOfMonth
        )
        // Only the to-date picker takes an optional lower bound; both pickers take an upper bound
        // in epoch milliseconds.
        if (minDate != null) {
            datePicker.datePicker.minDate = minDate
        }
        datePicker.datePicker.maxDate = maxDate
        datePicker.show()
    }

    override fun showFromDatePicker(initDate: LocalDate, maxDate: Long) {
        val datePicker = DatePickerDialog(
            this, StringResources.stringResId3,
            { _, year, month, dayOfMonth ->
                fromDate = initDate.withYear(year).withMonth(month + 1).withDayOfMonth(dayOfMonth)
                viewBinding.passwordField.setText(dateFormat.format(fromDate))
            },
            initDate.year,
            initDate.monthValue - 1,
            initDate.dayOfMonth
        )
        datePicker.datePicker.maxDate = maxDate
        datePicker.show()
    }

    override fun clearPhoneError() {
        viewBinding.phoneLayout.error = null
    }

    override fun getScreenName() = getString(ResourceIds.transactionSearchTitle)

    override fun close() {
        finish()
    }

    override fun setLoadingVisible(visible: Boolean) {
        viewBinding.loadingOverlay.setVisible(visible)
    }

    override fun showAccountDescription(accountDescription: String) {
        viewBinding.subtitleText.text = getString(ResourceIds.accountDescriptionFormat, accountDescription)
    }

    override fun openSearchResults(searchFilters: SearchFilters) {
        // Uses the same extra keys this screen reads in onCreate, so the results screen gets the
        // account number and lwcEnabled unchanged.
        val intent = Intent(this, TransactionSearchResultActivity::class.java).apply {
            putExtra("accountnumber", accountNumber)
            putExtra("searchFilters", searchFilters)
            putExtra("lwcEnabled", lwcEnabled)
        }
        startActivity(intent)
    }

    override fun clearEmailError() {
        viewBinding.emailLayout.error = null
    }
}
