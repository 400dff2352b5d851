/*
 * Lets a member turn a balance threshold alert on or off and edit its lower and upper amounts for
 * the one account passed in the launching intent. onCreate reads the account, sets up the account
 * card, input filters and listeners, then calls updateInformation. updateInformation asks
 * MemberAlertsService for the current alert and uses its registrationId to decide whether the
 * switch is on and the two amount fields are filled. Turning the switch off deregisters the alert,
 * and saving creates or updates it based on that same registrationId. Each service call runs in a
 * coroutine launched on coroutineContext, and setLoading locks the controls while a call is in
 * flight.
 */
package com.valnonix.mobilebankingkit.ui.alerts.account.threshold

import kotlinx.coroutines.Dispatchers
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.View
import android.widget.CompoundButton
import com.valnonix.mobilebankingkit.BankingApplication
import com.valnonix.mobilebankingkit.api.response.alert.MemberAlerts
import com.valnonix.mobilebankingkit.model.account.AccountBasicData
import com.valnonix.mobilebankingkit.service.MemberAlertsService
import com.valnonix.mobilebankingkit.service.ServiceLocator
import com.valnonix.mobilebankingkit.ui.BaseActivity
import ui.account.AlertAccountView
import app.ui.binding.AccountFormBinding
import app.data.FeatureToggles
import filters.DecimalDigitsInputFilter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.logging.Logger2
import app.resources.AccountType
import app.resources.ResourceIds
import app.util.setBottomInsetPadding
import java.util.Locale

class ThresholdAlertActivity : BaseActivity() {

    private lateinit var binding: AccountFormBinding
    /**
     * Set once in onCreate from the intent. While it is null, updateInformation, saveClicked and
     * the disable path of onAlertToggled all return without calling the service.
     */
    private var account: AccountBasicData? = null
    /**
     * Shared by the load, save and disable paths. Each path fetches the current threshold alert
     * again instead of keeping a copy.
     */
    private val alertService: MemberAlertsService = ServiceLocator.getLocaleService()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = AccountFormBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setAutoLogoutAllowed(true)

        setSupportActionBar(binding.toolbar.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        binding.container.setBottomInsetPadding()

        // From API 33 the typed getParcelableExtra overload is used. Older versions use the
        // deprecated untyped call, where the safe cast yields null if the extra is missing or of
        // another type.
        account = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra("SourceAccount", AccountBasicData::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getParcelableExtra<Parcelable>("SourceAccount") as? AccountBasicData
        }

        // With no account, neither the card nor the compose view is filled.
        account?.let { acc ->
            if (FeatureToggles.getInstance().isComposeAccountCardEnabled) {
                binding.accountCard.visibility = View.GONE
                binding.composeView.visibility = View.VISIBLE
                binding.composeView.setContent {
                    AlertAccountView(
                        text = account!!.accountNumber.orEmpty()
                    )
                }
            } else {
                binding.composeView.visibility = View.GONE
                binding.accountCard.setAccount(acc.accountNumber)
            }
        }

        // One filter array is shared by both amount fields. LengthFilter caps each field at 9
        // characters, the same width updateInformation trims loaded values to.
        val filters = arrayOf(DecimalDigitsInputFilter(9, 2), InputFilter.LengthFilter(9))
        with(binding.amountInput) {
            // Both fields and the submit button start hidden. They appear when the switch is
            // checked or when updateInformation finds an existing alert.
            visibility = View.GONE
            setFilters(filters)
        }

        with(binding.nameInput) {
            visibility = View.GONE
            setFilters(filters)
        }

        binding.submitButton.visibility = View.GONE

        binding.amountInput.addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(
                    s: CharSequence,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                    // Re-checks both fields on each change in either field, so the button reflects
                    // the pair and not just the edited field.
                    val isValid = isLowerThanValid(
                        binding.amountInput.text.toString(),
                        binding.nameInput.text.toString()
                    )
                    binding.submitButton.isEnabled = isValid
                }

                override fun afterTextChanged(s: Editable) {}
            }
        )

        binding.nameInput.addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(
                    s: CharSequence,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                    // Runs the same check as the amount watcher, so edits here are judged against
                    // the current lower value.
                    val isValid = isLowerThanValid(
                        binding.amountInput.text.toString(),
                        binding.nameInput.text.toString()
                    )
                    binding.submitButton.isEnabled = isValid
                }

                override fun afterTextChanged(s: Editable) {}
            }
        )

        // updateInformation's error path detaches and then re-attaches this same handler.
        binding.switchToggle.setOnCheckedChangeListener { buttonView: CompoundButton, isChecked ->
            onAlertToggled(buttonView, isChecked)
        }

        // Starts loading the saved alert; the result arrives asynchronously and sets the switch
        // and fields.
        updateInformation()
        binding.submitButton.setOnClickListener { view -> onSaveClicked(view) }
    }

    /* Click handler for Alert Toggle Switch. Show/hide UI dependent on state. */
    private fun onAlertToggled(button: CompoundButton, isChecked: Boolean) {
        // Checking only reveals the inputs; nothing is sent to the service until Save.
        if (isChecked) {
            with(binding.nameInput) {
                visibility = View.VISIBLE
                BankingApplication.getInstance().animateBounce(this)
            }
            with(binding.amountInput) {
                visibility = View.VISIBLE
                BankingApplication.getInstance().animateBounce(this)
            }
            binding.submitButton.visibility = View.VISIBLE
        } else {
            // Unchecking needs the account number; without it nothing is sent.
            val accountId = account?.accountNumber ?: return
            binding.switchToggle.isEnabled = false
            setLoading(true)
            CoroutineScope(coroutineContext).launch {
                try {

                    // The current alert is fetched first because deregistration needs its
                    // registrationId. An alert without one gets only the UI reset.
                    val alert = alertService.getThresholdAccountAlert(accountId)
                    val id = alert.registrationId
                    if (id != null) {
                        alertService.deregisterAlert(id)
                    }

                    showMessage(getString(ResourceIds.alertDisabled))

                    // Clearing the fields fires both text watchers, which see two empty strings
                    // and disable the button.
                    binding.amountInput.visibility = View.GONE
                    binding.nameInput.visibility = View.GONE
                    binding.nameInput.setText("")
                    binding.amountInput.setText("")
                    binding.submitButton.isEnabled = false
                    binding.submitButton.visibility = View.GONE

                    // Update UI
                    updateInformation()
                } catch (e: Exception) {
                    // The switch is set back to checked. That change runs the listener, which
                    // shows the inputs again, and updateInformation then reloads the saved values.
                    showMessage(getString(ResourceIds.alertUpdateFailed))
                    // Reset toggle if disabling failed
                    binding.switchToggle.isChecked = true
                    updateInformation()
                } finally {
                    // setLoading touches views, so it runs on the main dispatcher whether the
                    // calls succeeded or threw.
                    withContext(Dispatchers.Main) { setLoading(false) }
                }
            }
        }
    }

    private fun onSaveClicked(view: View) = saveClicked()

    /* Click handler for Save Button. */
    private fun saveClicked() {
        val lowBalanceAmount = binding.amountInput.text.toString()
        val highBalanceAmount = binding.nameInput.text.toString()

        // Only both-empty is rejected here; either amount alone is accepted, matching
        // isLowerThanValid.
        if (lowBalanceAmount.isEmpty() && highBalanceAmount.isEmpty()) {
            showMessage("Please enter at least one balance.")
            return
        }

        val accountId = account?.accountNumber ?: return

        setLoading(true)
        CoroutineScope(coroutineContext).launch {
            var saved = false
            try {
                val alert = alertService.getThresholdAccountAlert(accountId)
                // Empty fields become null, so the service receives only the thresholds that were
                // entered. For example, low "" and high "500" send null and 500.0.
                val lowBalanceValue =
                    if (lowBalanceAmount.isEmpty()) null else lowBalanceAmount.toFloat()
                val highBalanceValue =
                    if (highBalanceAmount.isEmpty()) null else highBalanceAmount.toFloat()
                // Falls back to the Savings code when the account carries no type.
                val accountType = account?.accountType?.code ?: AccountType.Savings.code

                // An existing registrationId means that registration is updated; otherwise a new
                // alert is created.
                val id = alert.registrationId
                if (id != null) {
                    alertService.updateAccountBalanceAlert(
                        id, accountId, accountType, lowBalanceValue, highBalanceValue
                    )
                } else {
                    alertService.createAccountBalanceAlert(
                        accountId, accountType, lowBalanceValue, highBalanceValue
                    )
                }

                showMessage(getString(ResourceIds.alertSaved))
                // The flag lets finally disable the button only after success, so the same values
                // are not resubmitted until a field changes.
                saved = true
            } catch (t: Exception) {
                showError(t)
            } finally {
                withContext(Dispatchers.Main) {
                    // setLoading(false) enables the submit button, so the saved check has to come
                    // after it.
                    setLoading(false)
                    if (saved) binding.submitButton.isEnabled = false
                }
            }
        }
    }

    /**
     * Called with true before each service call and false afterwards. While loading, the switch
     * and fields are disabled and the button is swapped for the progress bar. With false, the
     * button is shown and enabled whatever the field values are, so callers that need it disabled
     * set that afterwards.
     */
    private fun setLoading(isLoading: Boolean) {
        binding.switchToggle.isEnabled = !isLoading
        binding.amountInput.isEnabled = !isLoading
        binding.nameInput.isEnabled = !isLoading
        binding.submitButton.visibility = if (isLoading) View.GONE else View.VISIBLE
        binding.progressBar.visibility = if (isLoading) View.VISIBLE else View.GONE
        binding.submitButton.isEnabled = !isLoading
    }

    override fun getScreenName(): String {
        return getString(ResourceIds.thresholdAlertTitle)
    }

    /* Update UI with saved alert information. */
    private fun updateInformation() {
        val accountId = account?.accountNumber ?: return

        CoroutineScope(coroutineContext).launch {
            try {
                val currentAlert = alertService.getThresholdAccountAlert(accountId)

                // Use registrationId to check if alert exists
                val id = currentAlert.registrationId
                // A non-null registrationId is the only test for an existing alert; the amounts
                // are not consulted.
                if (id != null) {
                    binding.switchToggle.isChecked = true

                    // Locale.US keeps the decimal separator a period. A null amount formats as
                    // "null" and NaN as "NaN", and both become an empty field.
                    var lowBalance = String.format(Locale.US, "%.2f", currentAlert.lowBalanceAmount)
                    if (lowBalance == "null" || lowBalance == "NaN") lowBalance = ""
                    // Values wider than the 9-character limit are cut at the decimal point. For
                    // example, 123456789.00 has '.' at index 9 and becomes "123456789".
                    if (lowBalance.length > 9 && lowBalance[9] == '.') {
                        lowBalance = lowBalance.substring(0, 9)
                    }
                    binding.amountInput.setText(lowBalance)
                    binding.amountInput.visibility = View.VISIBLE

                    var highBalance = String.format(Locale.US, "%.2f", currentAlert.highBalanceAmount)
                    if (highBalance == "null" || highBalance == "NaN") highBalance = ""
                    if (highBalance.length > 9 && highBalance[9] == '.') {
                        highBalance = highBalance.substring(0, 9)
                    }
                    binding.nameInput.setText(highBalance)
                    binding.nameInput.visibility = View.VISIBLE

                    // The setText calls above fired the watchers, which may have enabled the
                    // button. It is disabled again so unchanged loaded values are not resubmitted.
                    binding.submitButton.isEnabled = false
                } else {
                    binding.switchToggle.isChecked = false
                    binding.amountInput.visibility = View.GONE
                    binding.nameInput.visibility = View.GONE
                    binding.submitButton.visibility = View.GONE
                }
            } catch (t: Exception) {
                Logger2.logError(t)
                // On error, assume no alert enabled
                binding.switchToggle.setOnCheckedChangeListener(null)
                binding.switchToggle.isChecked = false
                binding.switchToggle.setOnCheckedChangeListener { buttonView: CompoundButton, isChecked ->
                    onAlertToggled(buttonView, isChecked)
                }
                binding.amountInput.visibility = View.GONE
                binding.nameInput.visibility = View.GONE
                binding.submitButton.visibility = View.GONE
            }
        }
    }

    /**
     * True when at least one amount is entered and, if both are, the lower is strictly below the
     * upper. For example, "10" and "25.5" give true, "30" and "20" give false, "5" and "" give
     * true, and two empty strings give false.
     */
    private fun isLowerThanValid(lowBalanceText: String, highBalanceText: String): Boolean {
        val low = lowBalanceText.trim()
        val high = highBalanceText.trim()

        if (low == "." || high == ".") return false
        if (low.isNotEmpty() && high.isNotEmpty()) {
            return low.toDouble() < high.toDouble()
        }
        return low.isNotEmpty() || high.isNotEmpty()
    }
}
