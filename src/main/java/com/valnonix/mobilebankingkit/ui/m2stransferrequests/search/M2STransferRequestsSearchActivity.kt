/*
 * Runs a search form for M2S transfer requests, where the user picks an account, a status, a from
 * date and a to date, types a name, and submits them to the presenter. The activity is the
 * TransferFormView of AccountFilterPresenter: click listeners forward the current picks to the
 * presenter, and the view methods here fill the account selector, open date pickers and launch the
 * results screen. The picks live in four nullable fields that the listeners and callbacks share.
 * showTransferPreview starts M2STransferRequestsSearchResultsActivity through a launcher
 * registered in onCreate, and a RESULT_OK from it also closes this screen with RESULT_OK.
 */
package com.valnonix.mobilebankingkit.ui.m2stransferrequests.search

import accountfilter.AccountFilterPresenter
import accountfilter.AccountSelectionActions
import accountfilter.TransferFormView
import accountlist.AccountBottomSheetViewModel
import app.data.FeatureToggles
import app.ui.binding.AccountTransferFormBinding
import org.threeten.bp.LocalDateTime
import org.threeten.bp.format.DateTimeFormatter
import io.reactivex.disposables.CompositeDisposable
import com.valnonix.mobilebankingkit.model.transferrequest.TransferRequestStatus
import app.util.addDisposable
import app.util.setBottomInsetPadding
import app.util.getMonthIndex
import app.util.withMonthIndex
import android.app.Activity
import android.app.DatePickerDialog
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.valnonix.mobilebankingkit.R
import com.valnonix.mobilebankingkit.model.account.AccountBasicData
import com.valnonix.mobilebankingkit.service.ServiceLocator
import com.valnonix.mobilebankingkit.ui.BaseActivity
import java.util.Locale

class M2STransferRequestsSearchActivity: BaseActivity(), TransferFormView {
    private lateinit var presenter: AccountSelectionActions
    private lateinit var viewBinding: AccountTransferFormBinding
    /**
     * Collects the subscription made on each amountInput tap; all of them are released together in
     * onDestroy.
     */
    private val disposables: CompositeDisposable = CompositeDisposable()

    /**
     * Built in onCreate from the FeatureToggles pattern with Locale.ENGLISH, so month names stay
     * English whatever the device language; both date picker callbacks format with it.
     */
    private lateinit var dateFormat:DateTimeFormatter

    private lateinit var resultLauncher: ActivityResultLauncher<Intent>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = AccountTransferFormBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        setSupportActionBar(viewBinding.footer.toolbar)

        supportActionBar?.setDisplayHomeAsUpEnabled(false)

        setAutoLogoutAllowed(true)
        setLogoutMenuEnabled(false)

        viewBinding.container.setBottomInsetPadding()

        // Registration has to happen here, because the Activity Result API refuses registration
        // once the activity is started; every result goes through handleAuthResult as request
        // 1010.
        resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()){
                result ->
            // 1010 is the request code of the search results screen
            handleAuthResult(requestCode = 1010, result)
        }


        presenter = AccountFilterPresenter(this,
            FeatureToggles.getInstance(),ServiceLocator.createSessionManager())

        dateFormat = DateTimeFormatter.ofPattern(FeatureToggles.getInstance().dateFormatPattern, Locale.ENGLISH)

        // noteInput shows the from date written by setAmount and codeInput the to date written by
        // showAmountRange; the current values, null if not yet picked, go to the presenter.
        viewBinding.noteInput.setOnClickListener{
            presenter.onRangeSelected(fromDate, toDate)
        }
        viewBinding.codeInput.setOnClickListener {
            presenter.onRangeChanged(fromDate, toDate)
        }

        viewBinding.amountInput.setText(getString(R.string.m2sAccountName))
        viewBinding.amountInput.setOnClickListener {
            // Each tap adds another subscription, and none is removed before onDestroy.
            disposables.addDisposable(presenter.createDetailsViewModel(selectedAccount))
        }

        viewBinding.accountSelector.setOnItemClickListener{
            presenter.onAccountSelected(it)
            // Kept so that later amountInput taps and the submit button send this account.
            selectedAccount = it
        }

        viewBinding.dateInput.setOnClickListener {
            // The selector opens with the current status preselected, or with none while status is
            // still null.
            viewBinding.statusSelector.selectStatus(status)
        }

        viewBinding.statusSelector.setOnItemClickListener {
            showTransferType(it)
        }

        viewBinding.submitButton.setOnClickListener {
            val eventName = getString(R.string.m2s)
            val label = getString(R.string.m2sDefaultName)
            // The analytics event is logged before the presenter receives the form.
            onEvent(eventName, label, null)
            // Anything the user has not picked goes through as null.
            presenter.onTransferSubmitted(
                viewBinding.nameInput.text.toString(),
                selectedAccount,
                status, fromDate,
                toDate
            )
        }
        presenter.onStart()
    }

    override fun showTransferPreview(
        creator: String,
        accountNumberData: String?,
        accountNameData: String?,
        status: TransferRequestStatus?,
        fromDate: LocalDateTime?,
        toDate: LocalDateTime?
    ) {
        // These extra keys are what the results screen has to read; status and both dates may be
        // null.
        val intent = Intent(this, M2STransferRequestsSearchResultsActivity::class.java).apply {
            putExtra("m2sCreatedBy",creator)
            putExtra("m2sAccountNumber",accountNumberData)
            putExtra("m2sAccountName",accountNameData)
            putExtra("m2sStatus",status)
            putExtra("m2sDateFrom",fromDate)
            putExtra("m2sDateTo",toDate)
        }
        launchWithResult(intent, resultLauncher)
    }


    override fun getScreenName(): String = getString(R.string.eventM2S)
    override fun getSourceAccountLabel(): String =
        getString(R.string.source_account)
    override fun getTargetAccountLabel(): String =
        getString(R.string.target_account)

    override fun showFeeOptions(accounts: List<AccountBottomSheetViewModel>) {
        viewBinding.accountSelector.setAccounts(accounts)
    }

    override fun showReference(name: String) {
        viewBinding.amountInput.setText(name)
    }

    override fun showAmountRange(
        initDate: LocalDateTime,
        minDate: Long?,
        maxDate: Long
    ) {
        // The year, month and day are applied in that order, so the day is checked against the
        // chosen month last, and the time of day comes from initDate: an initDate at 10:30 gives
        // the picked day at 10:30. Android's DatePickerDialog reports months zero-based, which is
        // why the month index helpers are used in both directions.
        val datePicker =
            DatePickerDialog(this, R.style.DialogTheme, { _, year, month, dayOfMonth ->
                this.toDate = initDate.withYear(year)
                    .withMonthIndex(month)
                    .withDayOfMonth(dayOfMonth)
                viewBinding.codeInput.setText(dateFormat.format(this.toDate))
            }, initDate.year, initDate.getMonthIndex(), initDate.dayOfMonth)

        // DatePicker bounds are epoch milliseconds; without minDate, every day up to maxDate can
        // be picked.
        if (minDate != null) {
            datePicker.datePicker.minDate = minDate
        }
        datePicker.datePicker.maxDate = maxDate
        datePicker.show()
    }

    override fun clearForm() {
        viewBinding.accountSelector.show()
    }

    override fun setAmount(
        initDate: LocalDateTime,
        maxDate: Long
    ) {
        // Same construction as showAmountRange, but it writes fromDate and noteInput and sets only
        // an upper bound.
        val datePicker =
            DatePickerDialog(this, R.style.DialogTheme, { _, year, month, dayOfMonth ->
                this.fromDate = initDate.withYear(year)
                    .withMonthIndex(month)
                    .withDayOfMonth(dayOfMonth)
                viewBinding.noteInput.setText(dateFormat.format(this.fromDate))
            }, initDate.year, initDate.getMonthIndex(), initDate.dayOfMonth)

        datePicker.datePicker.maxDate = maxDate
        datePicker.show()
    }

    override fun formatAmount(
        accountNumber: String,
        showPrefix: Boolean
    ): String {
        return if (showPrefix) {
            // The resource gets the configured prefix and the number as its two format arguments;
            // with showPrefix false the number comes back unchanged.
            getString(R.string.accountNumberLabel, FeatureToggles.getInstance().accountNumberPrefix, accountNumber)
        } else {
            accountNumber
        }
    }

    // An open selector is closed first, otherwise the screen handles it as usual
    override fun closeScreen() {
        // The account selector is checked first, so if both selectors were expanded, one close
        // hides only that one.
        if (viewBinding.accountSelector.isExpanded) {
            viewBinding.accountSelector.hide()
        } else {
            if (viewBinding.statusSelector.isExpanded()){
                viewBinding.statusSelector.hide()
            }else{
                super.closeScreen()
            }
        }
    }

    override fun setSubmitEnabled(enabled: Boolean) {
        // The flag maps straight to overlay visibility, so true shows the loading overlay on the
        // account selector.
        viewBinding.accountSelector.setLoadingOverlayVisible(enabled)
    }

    /**
     * These four stay null until the user picks a value and are read by the submit and range
     * listeners.
     */
    private var selectedAccount: AccountBasicData? = null

    private var status: TransferRequestStatus?=null

    private var fromDate: LocalDateTime? = null

    private var toDate: LocalDateTime? = null

    /**
     * Reached from the status selector's item click, and stores the choice before showing its
     * label in dateInput.
     */
    override fun showTransferType(status: TransferRequestStatus) {
        this.status = status
        viewBinding.dateInput.setText(getString(status.labelResId))
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_main, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun handleAuthResult(requestCode: Int, result: ActivityResult) {
        // Only a RESULT_OK from the results screen closes this form; any other result leaves it
        // open to refine the search.
        if (requestCode == 1010) {
            if (result.resultCode == Activity.RESULT_OK) {
                setResult(Activity.RESULT_OK)
                finish()
            }
        }
        // The base handling runs in both cases, even after finish has been called.
        super.handleAuthResult(requestCode, result)
    }

    override fun onDestroy() {
        // Disposing before super.onDestroy stops presenter subscriptions from reaching views that
        // are being torn down.
        disposables.dispose()

        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // On this screen the logout item only finishes the activity and reports the item as
        // handled.
        if (item.itemId == R.id.menuLogout) {
            finish()
            return true
        }

        return super.onOptionsItemSelected(item)
    }
}
