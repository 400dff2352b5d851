/*
 * Confirmation screen for a payment addressed to an alias. It reads a Payment and a
 * ValidateAliasResponse from the launching Intent and shows the alias name and identifier. The
 * user can then confirm, leave as the wrong person, or toggle saving the payee.
 * AliasPaymentPresenter drives the flow, reading the alias input, the save switch and the stored
 * response through the view methods, and calls navigateToPayment to go on. The payment screen is
 * started through resultLauncher, and its result comes back via onPaymentResult into
 * handleAuthResult, which closes this screen with the same result code unless the user cancelled.
 */
package com.valnonix.mobilebankingkit.ui.payment.payee.create.alias.validation

import analytics.AnalyticsTracker
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.CompoundButton
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import app.auth.ViewUtils
import app.data.FeatureToggles
import app.deeplink.DeepLinkParser
import app.resources.LayoutIds
import app.resources.ResourceIds
import app.resources.StringIds
import app.ui.binding.FormBinding3
import app.util.ViewInsets
import app.util.intentForDeepLink
import com.valnonix.mobilebankingkit.api.response.ValidateAliasResponse
import com.valnonix.mobilebankingkit.model.payment.Payment
import com.valnonix.mobilebankingkit.ui.BaseActivity
import payment.alias.AliasPaymentContract
import payment.alias.AliasPaymentPresenter
import payment.alias.AliasPaymentView

class AliasValidationActivity : BaseActivity(), AliasPaymentView {

    private lateinit var viewBinding: FormBinding3
    private lateinit var presenter: AliasPaymentContract
    /**
     * Kept from the Intent so the presenter can fetch it through getValidateAliasResponse. It
     * stays null when the extra is missing or has another type.
     */
    private var validateAliasResponse: ValidateAliasResponse? = null
    private lateinit var resultLauncher: ActivityResultLauncher<Intent>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = FormBinding3.inflate(layoutInflater)
        setContentView(viewBinding.root)
        setAutoLogoutAllowed(true)
        setLogoutMenuEnabled(false)
        setSupportActionBar(viewBinding.mylayPassport.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        viewBinding.mylayPassport.appBar.setBackgroundColor(ContextCompat.getColor(this, StringIds.toolbarBackground))
        viewBinding.mylayPassport.toolbar.setBackgroundColor(ContextCompat.getColor(this, StringIds.toolbarBackground))
        ViewInsets.setBottomInsetPadding(viewBinding.footer)
        resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), { result -> onPaymentResult(result) })
        // On API 33 and up the typed getParcelableExtra is used, while older versions read the
        // untyped extra and cast it with as?. Either way, a missing or differently typed extra
        // yields null.
        val paymentData = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) intent.getParcelableExtra("transaction", Payment::class.java) else intent.getParcelableExtra<Parcelable>("transaction") as? Payment
        if (paymentData != null) {
            presenter = AliasPaymentPresenter(this, paymentData, FeatureToggles.getInstance().getAppSettings())
            validateAliasResponse = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) getIntent().getParcelableExtra("validatealiasresponse", ValidateAliasResponse::class.java) else getIntent().getParcelableExtra<Parcelable>("validatealiasresponse") as? ValidateAliasResponse
            if (validateAliasResponse != null) {
                viewBinding.bench.text = String.format(getString(ResourceIds.aliasNameFormat), validateAliasResponse?.alias?.name)
                viewBinding.banking.text = validateAliasResponse?.alias?.identifier
            }
            presenter.init()
        } else {
            finish()
        }
        viewBinding.scannerSwitch.setOnCheckedChangeListener({ buttonView, isChecked -> onAliasCheckChanged(buttonView, isChecked) })
        // When saving payees is switched off in the app settings, both the save row and the alias
        // input field are removed from the layout.
        if (FeatureToggles.getInstance().getAppSettings().isPayeeSaveHidden) {
            viewBinding.mylayRecords.visibility = View.GONE
            viewBinding.bankName.visibility = View.GONE
        }
        viewBinding.oKText.setOnClickListener({ view -> onWrongPersonClicked(view) })
        viewBinding.bankImage.setOnClickListener({ view -> onConfirmClicked(view) })
    }

    override fun setInputFieldVisible(isVisible: Boolean) {
        viewBinding.bankName.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    override fun isPayeeSaveEnabled(): Boolean {
        return viewBinding.scannerSwitch.isChecked
    }

    override fun navigateToPayment(payment: Payment) {
        // If the deep link does not resolve, nothing is launched and this screen stays as it is.
        DeepLinkParser.resolve("mbk://pay/create")?.let {
            val intent = intentForDeepLink(it)
            intent.putExtra("transaction", payment)
            // Routed through resultLauncher so the payment screen's outcome returns to
            // onPaymentResult.
            launchWithResult(intent, resultLauncher)
        }
    }

    override fun getValidateAliasResponse(): ValidateAliasResponse? {
        return validateAliasResponse
    }

    override fun showInputError() {
        viewBinding.bankName.error = getString(ResourceIds.aliasInputError)
    }

    override fun showAnimatedError() {
        ViewUtils.setErrorMessage(viewBinding.bankName, LayoutIds.inputErrorMessage)
    }

    override fun formatScreenTitle(formatString: CharSequence): String {
        return formatString.toString()
    }

    override fun getAliasInput(): String {
        // Trimmed, so input made only of spaces comes back as an empty string.
        return viewBinding.bankName.text.toString().trim()
    }

    override fun getScreenName(): String {
        return getString(ResourceIds.aliasValidationScreenName)
    }

    override fun setPayeeSaveEnabled(isEnabled: Boolean) {
        viewBinding.scannerSwitch.isChecked = isEnabled
    }

    override fun handleAuthResult(requestCode: Int, result: ActivityResult) {
        // 3141 is the request code of the payment screen launched from here
        if (requestCode == 3141 && result.resultCode != RESULT_CANCELED) {
            // Any result except a cancel is handed back to the activity that opened this screen,
            // and this screen closes with the same code. Cancels and other request codes go to the
            // base class handling.
            setResult(result.resultCode)
            finish()
        } else {
            super.handleAuthResult(requestCode, result)
        }
    }

    private fun onPaymentResult(result: ActivityResult) {
        // 0xc45 is 3141 in decimal, so every result from resultLauncher passes the request-code
        // check in handleAuthResult.
        handleAuthResult(0xc45, result)
    }

    private fun onAliasCheckChanged(button: CompoundButton, isChecked: Boolean) {
        // Only notifies the presenter. The new switch state is available to it through
        // isPayeeSaveEnabled.
        presenter.onPayeeSaveToggled()
    }

    private fun onWrongPersonClicked(view: View) {
        // Two events are logged, one per analytics category, before the screen closes without
        // setting a result.
        AnalyticsTracker.instance.trackEvent("Payee Alias Validation", "Wrong Person", null)
        AnalyticsTracker.instance.trackEvent("Payment Selection", "PayID", "Wrong Person Tapped")
        finish()
    }

    private fun onConfirmClicked(view: View) {
        presenter.submit()
    }
}
