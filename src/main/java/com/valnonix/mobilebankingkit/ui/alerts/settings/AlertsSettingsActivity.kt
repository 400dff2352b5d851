/*
 * Drives the alert-settings screen: it inflates the form, builds a presenter from service-locator
 * dependencies and serves as that presenter's view. User actions are forwarded to the presenter,
 * and the presenter calls back into the view methods to fill fields, toggle visibility, show
 * dialogs or close the screen. These actions are switch toggles, text edits, time picks and
 * account picks. Picked times go only to the presenter, and the stored times and their text change
 * only when showStartTime or showEndTime is called. The deduction account returns from
 * DeductionAccountActivity through a result launcher registered in onCreate.
 */
package com.valnonix.mobilebankingkit.ui.alerts.settings

import org.threeten.bp.LocalDateTime
import org.threeten.bp.format.DateTimeFormatter
import presentation.AlertsSettingsPresenter
import presentation.AlertsSettingsView
import resources.StringResources
import resources.StyleResources
import app.data.FeatureToggles
import android.app.TimePickerDialog
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Toast
import androidx.activity.result.ActivityResult
import app.ui.binding.LoginFormBinding
import app.util.formatCurrencySpanned
import app.util.DialogUtils
import app.util.nullIfBlank
import app.util.setBottomSystemBarPadding
import app.util.setVisible
import com.valnonix.mobilebankingkit.model.account.AccountBasicData
import com.valnonix.mobilebankingkit.service.ServiceLocator
import com.valnonix.mobilebankingkit.ui.BaseActivity
import com.valnonix.mobilebankingkit.ui.alerts.AlertsActivity
import com.valnonix.mobilebankingkit.ui.alerts.deductionaccount.DeductionAccountActivity
import java.util.Locale
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult

class AlertsSettingsActivity : BaseActivity(), AlertsSettingsView {

    private lateinit var viewBinding: LoginFormBinding
    private lateinit var presenter: AlertsSettingsPresenter

    private lateinit var resultLauncher: ActivityResultLauncher<Intent>

    /**
     * Read from the "IsRegistration" intent extra in onCreate, and false when the extra is absent;
     * it is handed to the presenter's constructor.
     */
    private var isRegistration: Boolean = false
    /**
     * Set by showAccount and by a successful picker result; an OK result that carries no account
     * sets it back to null.
     */
    private var selectedAccount: AccountBasicData? = null

    /**
     * Backing value for getStartTime; startHour and startMinute only seed the picker.
     */
    private var startTime: LocalDateTime? = null
    /**
     * The picker opens at 9:00 until showStartTime receives a non-null time; a null time clears
     * the text but keeps the last hour and minute.
     */
    private var startHour = 9
    private var startMinute = 0

    private var endTime: LocalDateTime? = null
    /**
     * The end picker defaults to 19:00 under the same rules as the start pair.
     */
    private var endHour = 19
    private var endMinute = 0

    /**
     * Built when the activity is constructed, so FeatureToggles must be usable before onCreate;
     * the English locale fixes the language of any text the pattern produces.
     */
    private val dateFormatter = DateTimeFormatter.ofPattern(FeatureToggles.getInstance().timePattern, Locale.ENGLISH)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = LoginFormBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        setAutoLogoutAllowed(true)

        setSupportActionBar(viewBinding.actionBar.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        viewBinding.passwordSection.setBottomSystemBarPadding(viewBinding.passwordSection.paddingBottom)

        // 1352 is the request code of the deduction account picker
        resultLauncher = registerForActivityResult(StartActivityForResult()) { result ->
            handleAuthResult(1352, result)
        }

        // Must be read before the presenter is built because the constructor takes it as a fixed
        // argument.
        isRegistration = intent.getBooleanExtra("IsRegistration", false)
        // The activity passes itself as the view, so presenter callbacks may touch viewBinding;
        // the binding is inflated above for that reason.
        presenter = AlertsSettingsPresenterImpl(
            view = this,
            coroutineContext = coroutineContext,
            isRegistration = isRegistration,
            localeService = ServiceLocator.getLocaleService(),
            sessionManager = ServiceLocator.createSessionManager(),
            authService = ServiceLocator.createAuthService(),
            featureToggles = FeatureToggles.getInstance()
        )
        presenter.start()

        viewBinding.submitButton.setOnClickListener { presenter.onCancel() }
        viewBinding.cancelButton.setOnClickListener { presenter.onCancel() }
        viewBinding.closeButton.setOnClickListener { presenter.onSubmit() }
        // Both the field and the header open the same picker, whose result arrives in
        // handleAuthResult.
        viewBinding.usernameInput.setOnClickListener { launchDeductionAccountPicker() }
        viewBinding.header.setOnClickListener { launchDeductionAccountPicker() }

        // Time fields take no focus
        viewBinding.commentInput.isFocusable = false
        // With touch-mode focus off, a tap goes straight to the click listener set in
        // setupListeners and opens a time picker instead of a keyboard.
        viewBinding.commentInput.isFocusableInTouchMode = false
        viewBinding.notesInput.isFocusable = false
        viewBinding.notesInput.isFocusableInTouchMode = false

        // Label and hint of the number input
        viewBinding.pinInput.setFloatingLabelText(getString(StringResources.numberInputLabel))
        // The input type comes from the presenter class, so the number field's format is set there
        // and not in the layout.
        viewBinding.pinInput.inputType = AlertsSettingsPresenterImpl.numberInputFormat()
        viewBinding.pinInput.setHint(StringResources.numberInputHint)
    }

    override fun setupListeners() {
        viewBinding.commentInput.setOnClickListener { v -> showStartTimePicker(v) }
        viewBinding.notesInput.setOnClickListener { v -> showEndTimePicker(v) }

        // One watcher serves four fields, so any change, including setText from setEmail, setPin
        // or showStartTime, ends in presenter.onInputChanged.
        val watcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                presenter.onInputChanged()
            }
        }
        viewBinding.pinInput.addTextChangedListener(watcher)
        viewBinding.emailInput.addTextChangedListener(watcher)
        viewBinding.commentInput.addTextChangedListener(watcher)
        viewBinding.notesInput.addTextChangedListener(watcher)

        // These listeners run on every state change, so setPhoneChecked and the other setters that
        // flip a switch also call back into the presenter.
        viewBinding.phoneSwitch.setOnCheckedChangeListener { _, checked ->
            presenter.onPhoneChanged(checked)
        }
        viewBinding.rememberSwitch.setOnCheckedChangeListener { _, checked ->
            presenter.onRememberChanged(checked)
        }
        viewBinding.addressSwitch.setOnCheckedChangeListener { _, checked ->
            presenter.onAddressChanged(checked)
        }
        viewBinding.termsSwitch.setOnCheckedChangeListener { _, checked ->
            presenter.onTermsChanged(checked)
        }
    }

    /**
     * All three flags move together; false makes the field ignore taps as well as focus.
     */
    override fun setEmailFocusable(focusable: Boolean) {
        viewBinding.emailInput.isFocusable = focusable
        viewBinding.emailInput.isClickable = focusable
        viewBinding.emailInput.isFocusableInTouchMode = focusable
    }

    /**
     * Same three-flag toggle as setEmailFocusable, applied to the number field through setter
     * calls.
     */
    override fun setPinFocusable(focusable: Boolean) {
        viewBinding.pinInput.setFocusable(focusable)
        viewBinding.pinInput.setClickable(focusable)
        viewBinding.pinInput.setFocusableInTouchMode(focusable)
    }

    override fun isPhoneChecked(): Boolean = viewBinding.phoneSwitch.isChecked
    override fun setPhoneChecked(checked: Boolean) {
        viewBinding.phoneSwitch.isChecked = checked
    }

    override fun isAddressChecked(): Boolean = viewBinding.addressSwitch.isChecked
    override fun setAddressChecked(checked: Boolean) {
        viewBinding.addressSwitch.isChecked = checked
    }

    override fun isRememberChecked(): Boolean = viewBinding.rememberSwitch.isChecked
    override fun setRememberChecked(checked: Boolean) {
        viewBinding.rememberSwitch.isChecked = checked
    }

    override fun isTermsChecked(): Boolean = viewBinding.termsSwitch.isChecked
    override fun setTermsChecked(checked: Boolean) {
        viewBinding.termsSwitch.isChecked = checked
    }

    override fun getEmail(): String = viewBinding.emailInput.text.toString()
    override fun setEmail(email: String) {
        viewBinding.emailInput.setText(email)
    }

    override fun getPin(): String = viewBinding.pinInput.text.toString()
    override fun setPin(number: String) {
        viewBinding.pinInput.setText(number)
    }

    /**
     * The account name goes to usernameInput, and the balance is shown with "$" after the amount;
     * a null balance leaves titleLabel's previous text unchanged.
     */
    override fun showAccount(account: AccountBasicData) {
        viewBinding.usernameInput.setText(account.name)
        account.availableBalance?.let { balance ->
            viewBinding.titleLabel.text = formatCurrencySpanned(
                balance.toDouble(),
                "$",
                currencyFirst = false
            )
        }
        selectedAccount = account
    }

    override fun getSelectedAccount(): AccountBasicData? = selectedAccount

    override fun setLoadingVisible(visible: Boolean) {
        viewBinding.loadingOverlay.setVisible(visible)
    }

    override fun setOptionsRowVisible(visible: Boolean) {
        viewBinding.rememberSection.setVisible(visible)
    }

    /**
     * The submit and close buttons are always shown or hidden as a pair.
     */
    override fun setActionButtonsVisible(visible: Boolean) {
        viewBinding.submitButton.setVisible(visible)
        viewBinding.closeButton.setVisible(visible)
    }

    override fun setAccountSpinnerVisible(visible: Boolean) {
        viewBinding.header.setVisible(visible)
    }

    override fun setPhoneVisible(visible: Boolean) {
        viewBinding.phoneSection.setVisible(visible)
        // The info label appears only when the section is visible and the info string is
        // non-empty.
        viewBinding.phoneLabel.setVisible(visible && getString(StringResources.mobileOptionInfo).isNotEmpty())
    }

    override fun setAddressVisible(visible: Boolean) {
        viewBinding.addressSection.setVisible(visible)
    }

    override fun setCloseButtonVisible(visible: Boolean) {
        viewBinding.cancelButton.setVisible(visible)
    }

    override fun setFooterVisible(visible: Boolean) {
        viewBinding.notesSection.setVisible(visible)
    }

    /**
     * Enables or disables the submit and cancel buttons together.
     */
    override fun setCancelEnabled(enabled: Boolean) {
        viewBinding.submitButton.isEnabled = enabled
        viewBinding.cancelButton.isEnabled = enabled
    }

    override fun showSuccessMessage() {
        Toast.makeText(this, StringResources.successMessage, Toast.LENGTH_SHORT).show()
    }

    override fun showDiscardDialog() {
        // When DialogUtils gives no builder, nothing is shown and no presenter callback runs.
        val builder = DialogUtils.builder(this) ?: return
        builder.setTitle(StringResources.deregisterDialogTitle)
        builder.setMessage(getString(StringResources.deregisterDialogMessage).nullIfBlank())
        // A null listener means the negative button only dismisses the dialog.
        builder.setNegativeButton(StringResources.deregisterDialogCancel, null)
        builder.setPositiveButton(StringResources.deregisterDialogConfirm) { _, _ ->
            presenter.onDeregisterConfirmed()
        }
        builder.create().show()
    }

    override fun showRemoveAlertDialog() {
        val builder = DialogUtils.builder(this) ?: return
        builder.setTitle(StringResources.removeAlertDialogTitle)
        builder.setMessage(getString(StringResources.removeAlertDialogMessage).nullIfBlank())
        builder.setPositiveButton(StringResources.removeAlertDialogConfirm) { _, _ ->
            presenter.onRemoveConfirmed()
        }
        builder.setNegativeButton(StringResources.removeAlertDialogCancel) { _, _ ->
            presenter.onRemoveCancelled()
        }
        // Non-cancelable, so the dialog closes only through a button; each button calls exactly
        // one presenter callback.
        builder.setCancelable(false).create().show()
    }

    override fun closeScreen() {
        finish()
    }

    override fun openAlertsScreen() {
        startActivity(Intent(this, AlertsActivity::class.java))
    }

    override fun getStartTime(): LocalDateTime? = startTime

    /**
     * Example: a time of 14:30 stores startHour 14 and startMinute 30, so the next picker opens at
     * 14:30; the text is lowercased with the default locale.
     */
    override fun showStartTime(time: LocalDateTime?) {
        startTime = time
        if (time != null) {
            startHour = time.hour
            startMinute = time.minute
            viewBinding.commentInput.setText(time.format(dateFormatter).lowercase(Locale.getDefault()))
        } else {
            viewBinding.commentInput.setText("")
        }
    }

    override fun getEndTime(): LocalDateTime? = endTime

    /**
     * Mirrors showStartTime for the end field, with endHour and endMinute seeding the end picker.
     */
    override fun showEndTime(time: LocalDateTime?) {
        endTime = time
        if (time != null) {
            endHour = time.hour
            endMinute = time.minute
            viewBinding.notesInput.setText(time.format(dateFormatter).lowercase(Locale.getDefault()))
        } else {
            viewBinding.notesInput.setText("")
        }
    }

    override fun getScreenName(): String = getString(StringResources.screenName)

    private fun showStartTimePicker(view: View) {
        // The false argument opens the dialog in 12-hour mode, starting at the stored hour and
        // minute.
        TimePickerDialog(
            this,
            StyleResources.timePickerDialogTheme,
            { _, hourOfDay, minute -> onStartTimeSet(hourOfDay, minute) },
            startHour,
            startMinute,
            false
        ).show()
    }

    /**
     * Only the presenter is told; startTime and the text stay as they are until the presenter
     * calls showStartTime.
     */
    private fun onStartTimeSet(hourOfDay: Int, minute: Int) {
        presenter.setStartTime(hourOfDay, minute)
    }

    private fun showEndTimePicker(view: View) {
        TimePickerDialog(
            this,
            StyleResources.timePickerDialogTheme,
            { _, hourOfDay, minute -> onEndTimeSet(hourOfDay, minute) },
            endHour,
            endMinute,
            false
        ).show()
    }

    /**
     * As with the start time, the end field updates only when the presenter calls showEndTime.
     */
    private fun onEndTimeSet(hourOfDay: Int, minute: Int) {
        presenter.setEndTime(hourOfDay, minute)
    }

    private fun launchDeductionAccountPicker() {
        val intent = Intent(this, DeductionAccountActivity::class.java)
        // Runs through the launcher registered in onCreate, so the result comes back to
        // handleAuthResult with code 1352.
        launchWithResult(intent, resultLauncher)
    }

    override fun handleAuthResult(requestCode: Int, result: ActivityResult) {
        // Only an OK result for code 1352 is handled here; anything else goes straight to the
        // superclass.
        if (requestCode == 1352 && result.resultCode == RESULT_OK) {
            val account = result.data?.let {
                // API 33 and later use the typed lookup; older versions read an untyped Parcelable
                // and safe-cast it, so an extra of another type becomes null.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                    it.getParcelableExtra("smsDeductionAccount", AccountBasicData::class.java)
                else
                    @Suppress("DEPRECATION")
                    it.getParcelableExtra<Parcelable>("smsDeductionAccount") as? AccountBasicData
            }
            if (account != null) {
                // Fills the display the same way as showAccount; with a null balance, titleLabel
                // keeps its old text.
                viewBinding.usernameInput.setText(account.name)
                account.availableBalance?.let { balance ->
                    viewBinding.titleLabel.text = formatCurrencySpanned(
                        balance.toDouble(),
                        "$",
                        currencyFirst = false
                    )
                }
            }
            selectedAccount = account
            // Called after selectedAccount changes so the presenter re-checks the form with the
            // new account or with null.
            presenter.onInputChanged()
        }
        // Runs for every result, whether or not it was handled above.
        super.handleAuthResult(requestCode, result)
    }
}
