/*
 * Lets the user register a phone number for alerts, with a deduction account picked from
 * DeductionAccountActivity when the feature toggle allows it. The save button is gated by
 * updateSaveButtonState, which runs on each phone edit and after an account comes back. The
 * picker's result returns through resultLauncher into handleAuthResult under the code 1352; it
 * stores the account number and shows the account's name and balance. Saving calls
 * createMemberRegistration in a coroutine and, on success, opens AlertsSettingsActivity as a
 * registration.
 */
package com.valnonix.mobilebankingkit.ui.alerts.registration

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import app.auth.ErrorResponse
import app.ui.binding.CoordinatorFormBinding2
import com.valnonix.mobilebankingkit.R
import com.valnonix.mobilebankingkit.model.account.AccountBasicData
import com.valnonix.mobilebankingkit.service.ServiceLocator
import com.valnonix.mobilebankingkit.ui.BaseActivity
import com.valnonix.mobilebankingkit.ui.alerts.deductionaccount.DeductionAccountActivity
import com.valnonix.mobilebankingkit.ui.alerts.settings.AlertsSettingsActivity
import app.data.FeatureToggles
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.resources.ResourceIds
import app.util.formatCurrency
import app.util.setBottomInsetPadding

class AlertsRegistrationActivity : BaseActivity() {

    private lateinit var viewBinding: CoordinatorFormBinding2
    private lateinit var resultLauncher: ActivityResultLauncher<Intent>
    /**
     * Account number of the picked deduction account. It stays null until the picker returns one,
     * which keeps the save button off while the toggle is on.
     */
    private var selectedAccountId: String? = null
    // Accepts local numbers starting with 0, plain 8-13 digit numbers, or masked numbers with '*'.
    private val phoneRegex = "^\\(*0(\\)*\\d\\s*){8,11}\\s*$|^[0-9]{8,13}\$|^[0-9]{1,5}[*]{1,8}[0-9]{1,7}\$"
    private lateinit var configProvider: FeatureToggles

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = CoordinatorFormBinding2.bind(layoutInflater.inflate(R.layout.x_alerts_registration_form, null))
        setContentView(viewBinding.root)

        configProvider = FeatureToggles.getInstance()
        setAutoLogoutAllowed(true)
        setSupportActionBar(viewBinding.footer.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        viewBinding.sectionThree.setBottomInsetPadding()

        // The launcher is registered in onCreate, as the result API requires before the activity
        // starts. The fixed code 1352 is how handleAuthResult recognises the picker's result.
        resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            handleAuthResult(1352, result)
        }

        viewBinding.secondInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            // Revalidates on every edit so the button tracks the current input.
            override fun afterTextChanged(s: Editable) = updateSaveButtonState()
        })

        // With the toggle off, the account section is hidden and updateSaveButtonState never waits
        // for an account.
        if (configProvider.isDeductionAccountEnabled()) {
            viewBinding.firstInput.setOnClickListener { launchDeductionAccountPicker() }
            viewBinding.sectionOne.setOnClickListener { launchDeductionAccountPicker() }
        } else {
            viewBinding.sectionOne.visibility = View.GONE
            viewBinding.hintText.visibility = View.GONE
        }

        viewBinding.actionButton.setOnClickListener { registerForAlerts() }
        // The button starts disabled; only updateSaveButtonState or the end of a registration
        // attempt turns it on.
        viewBinding.actionButton.isEnabled = false

        viewBinding.secondInput.setValidation(getString(ResourceIds.invalidPhoneNumberMessage), phoneRegex)
        viewBinding.secondInput.isEnabled = false
        viewBinding.secondInput.setHint(ResourceIds.phoneNumberHint)

        // A phone number passed in by the caller is fixed and cannot be edited.
        val phoneNumber = intent.getStringExtra("phoneNumber")
        viewBinding.secondInput.setText(phoneNumber)
        viewBinding.secondInput.isEnabled = phoneNumber == null
    }

    override fun getScreenName(): String = getString(ResourceIds.alertsRegistrationScreenName)

    private fun launchDeductionAccountPicker() {
        val intent = Intent(this, DeductionAccountActivity::class.java)
        launchWithResult(intent, resultLauncher)
    }

    override fun handleAuthResult(requestCode: Int, result: ActivityResult) {
        if (requestCode == 1352 && result.resultCode == RESULT_OK) {
            val data = result.data
            if (data != null) {
                val sdkInt = Build.VERSION.SDK_INT
                // API 33 and later use the typed lookup; older versions use the deprecated one
                // with a safe cast, so a wrong type gives null and is ignored.
                val account: AccountBasicData? = if (sdkInt >= Build.VERSION_CODES.TIRAMISU) {
                    data.getParcelableExtra("smsDeductionAccount", AccountBasicData::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    data.getParcelableExtra<Parcelable>("smsDeductionAccount") as? AccountBasicData
                }
                if (account != null) {
                    selectedAccountId = account.accountNumber
                    viewBinding.firstInput.setText(account.name)
                    // When the balance is null, titleText is cleared.
                    viewBinding.titleText.text = account.availableBalance?.let {
                        formatCurrency(it, "$", currencyFirst = false)
                    } ?: ""
                    updateSaveButtonState()
                }
            }
        }
        // Always forwarded to the base class, including for other codes and cancelled results.
        super.handleAuthResult(requestCode, result)
    }

    private fun registerForAlerts() {
        val phone = viewBinding.secondInput.text.toString()
        val accountId = selectedAccountId
        setLoading(true)
        CoroutineScope(coroutineContext).launch {
            try {
                // A missing account is sent as an empty string, which is the case when the
                // deduction-account toggle is off.
                ServiceLocator.getLocaleService().createMemberRegistration(phone, accountId ?: "")
                viewBinding.actionButton.isEnabled = true
                openAlertsSettings()
            } catch (error: Exception) {
                showToast(ErrorResponse.fromThrowable(error).getLocalizedMessage())
                // The button is re-enabled on failure too, so the user can retry after the toast.
                viewBinding.actionButton.isEnabled = true
            } finally {
                // The finally block restores the button on both paths, switching to the main
                // thread for the view change.
                withContext(Dispatchers.Main) {
                    setLoading(false)
                }
            }
        }
    }

    private fun setLoading(loading: Boolean) {
        // While loading, the overlay replaces the button, so a second tap cannot start a second
        // request.
        viewBinding.actionButton.visibility = if (loading) View.GONE else View.VISIBLE
        viewBinding.loadingOverlay.visibility = if (loading) View.VISIBLE else View.GONE
    }

    private fun openAlertsSettings() {
        val intent = Intent(this, AlertsSettingsActivity::class.java)
        intent.putExtra("IsRegistration", true)
        startActivity(intent)
    }

    // The save button needs a valid phone number and, when the feature is on, a deduction account.
    private fun updateSaveButtonState() {
        val phone = viewBinding.secondInput.text.toString()
        val phoneTrimmed = phone.trim()
        // The trim only rejects blank input; the regex tests the untrimmed text, so " 0123456789"
        // fails because each branch must start at the first character.
        val phoneValid = phoneTrimmed.isNotEmpty() && Regex(phoneRegex).matches(phone)
        val accountOk = !configProvider.isDeductionAccountEnabled() || selectedAccountId != null
        viewBinding.actionButton.isEnabled = phoneValid && accountOk
    }
}
