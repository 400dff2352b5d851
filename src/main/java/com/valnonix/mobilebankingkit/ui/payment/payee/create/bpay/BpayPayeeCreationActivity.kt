/*
 * Runs a form screen for creating or editing a BPay payee, passing user actions to a
 * BpayPayeeCreationPresenter and taking its calls back through the PaymentView overrides below.
 * onCreate reads an optional BPayPayee and Payment from the intent, sets the edit mode from the
 * payee and connects the buttons, toggle and amount field to the presenter. The work ends in one
 * of two ways. showPayee returns the payee to the caller. showPayment opens a payment screen by
 * deep link, and an OK result from that screen finishes this one.
 */
package com.valnonix.mobilebankingkit.ui.payment.payee.create.bpay

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import app.auth.ErrorResponse
import app.ui.binding.FormBinding4
import com.valnonix.mobilebankingkit.model.payee.bpay.BPayPayee
import com.valnonix.mobilebankingkit.model.payee.generic.Payee
import com.valnonix.mobilebankingkit.model.payment.Payment
import com.valnonix.mobilebankingkit.service.ServiceLocator
import com.valnonix.mobilebankingkit.ui.BaseActivity
import app.data.FeatureToggles
import app.deeplink.DeepLinkParser
import app.payments.BpayPayeeCreationPresenter
import app.payments.PaymentActions
import app.payments.PaymentView
import app.resources.LayoutIds
import app.resources.ResourceIds
import app.resources.StyleableAttrs
import resources.ViewIds
import app.util.ActivityTransitions
import app.util.IntentUtils
import app.util.setTopSystemBarPadding
import app.util.setTopBottomInsetPadding
import app.util.setVisible

class BpayPayeeCreationActivity : BaseActivity(), PaymentView {

    private lateinit var resultLauncher: ActivityResultLauncher<Intent>
    private lateinit var presenter: PaymentActions
    /**
     * Set once in onCreate from the incoming payee and read again in showThreatBanner, so the
     * banner stays hidden for the whole edit session.
     */
    private var isEditMode: Boolean = false
    private lateinit var viewBinding: FormBinding4

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = FormBinding4.inflate(layoutInflater)
        setContentView(viewBinding.root)
        setAutoLogoutAllowed(true)
        setLogoutMenuEnabled(false)
        setSupportActionBar(viewBinding.header.toolbar)

        // Result of the payment flow started by showPayment
        resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            handleAuthResult(3141, result)
        }
        viewBinding.panel.setTopBottomInsetPadding()

        // The extra is read only when the intent has it. If it is missing, or if on older Android
        // it is not a BPayPayee, an empty BPayPayee() is used, so credentials is never null.
        val credentials = intent.takeIf { it.hasExtra("payeecredentials") }?.let {
            // From API 33 the typed getParcelableExtra overload is used. Older versions read an
            // untyped Parcelable and cast it with as?, which gives null instead of throwing on a
            // type mismatch.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) it.getParcelableExtra("payeecredentials", BPayPayee::class.java)
            else it.getParcelableExtra<Parcelable>("payeecredentials") as? BPayPayee
        } ?: BPayPayee()

        // Unlike credentials there is no fallback here, so payment can be null and goes to the
        // presenter as it is.
        val payment = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra("transaction", Payment::class.java)
        } else {
            intent.getParcelableExtra<Parcelable>("transaction") as? Payment
        }

        // Edit mode depends only on hasNoAmount() returning false. In edit mode the clear button
        // is shown and the submit button is hidden, and in create mode it is the other way round.
        isEditMode = !credentials.hasNoAmount()
        viewBinding.clearButton.setVisible(isEditMode)
        viewBinding.submitButton.setVisible(!isEditMode)
        if (isEditMode) {
            viewBinding.header.toolbar.setVisible(false)
            // findViewById can return null, so the ?. call skips the alternate toolbar when the
            // layout lacks it.
            findViewById<View>(ViewIds.bpayToolbar)?.setVisible(true)
            viewBinding.row.setTopSystemBarPadding()
            viewBinding.subHeader.label.setText(getString(ResourceIds.toolbarTitle))
            viewBinding.subHeader.icon.setOnClickListener {
                setResult(Activity.RESULT_OK)
                finish()
                // Runs after finish() so the exit animation replaces the default close transition.
                ActivityTransitions.overrideOpenTransition(this@BpayPayeeCreationActivity, 0, StyleableAttrs.exitTransition)
            }
        } else {
            findViewById<View>(ViewIds.bpayToolbar)?.setVisible(false)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
        }

        presenter = BpayPayeeCreationPresenter(
            this,
            coroutineContext,
            credentials,
            payment,
            ServiceLocator.createBiometricService(),
            FeatureToggles.getInstance().getAppSettings(),
            FeatureToggles.getInstance(),
        )
        // Called once, right after construction and before any listener is attached, so no user
        // input can reach the presenter before this call.
        presenter.cancel()
        viewBinding.submitButton.setOnClickListener { presenter.submit() }
        viewBinding.clearButton.setOnClickListener { presenter.reset() }
        // Each change of the toggle's checked state goes straight to presenter.setLoading.
        viewBinding.toggle.setOnCheckedChangeListener { _, isChecked -> presenter.setLoading(isChecked) }
        viewBinding.amountInput.setOnFocusChangeListener { _, hasFocus -> presenter.setSubmitEnabled(hasFocus) }
    }

    override fun setBusy(isBusy: Boolean) {
        viewBinding.extraInput.setVisible(isBusy)
    }

    override fun setRefreshing(isRefreshing: Boolean) {
        viewBinding.options.setVisible(isRefreshing)
    }

    override fun setButtonEnabled(isEnabled: Boolean) {
        viewBinding.loadingOverlay.setVisible(isEnabled)
    }

    /**
     * Calling setChecked with a new state also fires the listener set in onCreate, so a presenter
     * call here leads back to presenter.setLoading.
     */
    override fun setVisible(isChecked: Boolean) {
        viewBinding.toggle.setChecked(isChecked)
    }

    override fun setAmount(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }

    override fun formatScreenTitle(title: CharSequence): String = title.toString()

    override fun getScreenName(): String = getString(ResourceIds.screenName)

    override fun getAmount(): String = viewBinding.amountInput.text.toString()

    override fun getPayeeName(): String = viewBinding.noteInput.text.toString()

    override fun getReference(): String = viewBinding.extraInput.text.toString()

    override fun isValid(): Boolean = viewBinding.toggle.isChecked

    override fun finishFlow() {
        viewBinding.caption.setVisible(true)
    }

    /**
     * The throwable is turned into an ErrorResponse, and its localized message is shown as the
     * error on the amount field.
     */
    override fun showError(error: Throwable) {
        val errorResponse = ErrorResponse.fromThrowable(error)
        viewBinding.amountInput.setError(errorResponse.getLocalizedMessage())
    }

    override fun showConfirmation() {
        viewBinding.amountInput.setError(getString(ResourceIds.billerCodeError))
    }

    override fun dismissDialog() {
        viewBinding.noteInput.setError(getString(ResourceIds.crnError))
    }

    override fun showMessage(billerName: String) {
        viewBinding.title.setText(billerName)
    }

    override fun showPayment(payment: Payment) {
        // If the deep link does not resolve, nothing is launched and the screen stays as it is.
        val deepLink = DeepLinkParser.resolve("mbk://pay/create")
        if (deepLink != null) {
            val intent = IntentUtils.intentForDeepLink(this, deepLink)
            intent.putExtra("transaction", payment)
            launchWithResult(intent, resultLauncher)
        }
    }

    /**
     * Finishes with RESULT_OK and hands the payee back under the same "payeecredentials" key that
     * onCreate reads.
     */
    override fun showPayee(payee: Payee) {
        val data = Intent()
        data.putExtra("payeecredentials", payee)
        setResult(Activity.RESULT_OK, data)
        finish()
    }

    override fun showBPayPayee(bpayPayee: BPayPayee) {
        viewBinding.amountInput.setText(bpayPayee.billerCode)
        viewBinding.noteInput.setText(bpayPayee.billerCrn)
        viewBinding.extraInput.setText(bpayPayee.description)
    }

    /**
     * In edit mode the base class always gets false and 0, whatever the presenter asks for.
     */
    override fun showThreatBanner(isVisible: Boolean, resource: Int) {
        if (isEditMode) {
            super.showThreatBanner(false, 0)
        } else {
            super.showThreatBanner(isVisible, resource)
        }
    }

    override fun hideKeyboard() {
        viewBinding.extraInput.setImeActionLabel(getString(LayoutIds.nicknameImeAction), EditorInfo.IME_ACTION_DONE)
    }

    override fun clearInputs() {
        viewBinding.amountInput.setError(null)
    }

    /**
     * The launcher in onCreate always passes 3141. An OK result finishes this screen with the same
     * result code, and any other code or result goes to the base handler. The loading overlay is
     * hidden first in both cases.
     */
    override fun handleAuthResult(requestCode: Int, result: ActivityResult) {
        setButtonEnabled(false)
        if (requestCode == 3141 && result.resultCode == Activity.RESULT_OK) {
            setResult(result.resultCode)
            finish()
        } else {
            super.handleAuthResult(requestCode, result)
        }
    }
}
