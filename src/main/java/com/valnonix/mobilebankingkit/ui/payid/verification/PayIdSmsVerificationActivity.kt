/*
 * Screen where the user enters a verification code for a PayID being created, acting as the view
 * for PayIdCreationPresenter. The presenter drives it through the SmsVerificationView callbacks:
 * mode text, resend button state, loading, errors and navigation. It reads back the entered code
 * and the creation details through the getters. onCreate builds the presenter, reads the details
 * from the launching intent and asks the presenter to set up the screen. The details survive
 * recreation through the saved-instance bundle and are forwarded to the confirmation screen, all
 * under the same "payidcreationdetails" key.
 */
package com.valnonix.mobilebankingkit.ui.payid.verification

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.view.inputmethod.InputMethodManager
import app.data.FeatureToggles
import app.deeplink.DeepLinkParser
import resources.StringResources
import app.ui.binding.CodeProgressBinding
import app.util.IntentUtils
import app.util.ViewInsets
import com.valnonix.mobilebankingkit.model.payid.PayIdCreationDetails
import com.valnonix.mobilebankingkit.ui.BaseActivity
import com.valnonix.mobilebankingkit.ui.customview.CodeView
import com.valnonix.mobilebankingkit.ui.payid.confirmation.PayIdConfirmationActivity
import payid.PayIdCreationPresenter
import payid.SmsVerificationView

class PayIdSmsVerificationActivity : BaseActivity(), SmsVerificationView,
    CodeView.CodeViewListener {
    private lateinit var viewBinding: CodeProgressBinding
    private lateinit var presenter: PayIdCreationPresenter
    /**
     * Null until read from the intent or restored bundle, and also null when the extra is missing
     * or not a PayIdCreationDetails; the presenter sees that null through getPayIdCreationDetails.
     */
    private var payIdCreationDetails: PayIdCreationDetails? = null
    private fun onResendClick(v: View) {
        presenter.verifyCode()
    }
    private fun onChangeMethodClick(v: View) {
        presenter.resendCode()
    }

    override fun showSmsMode() {
        viewBinding.titleText.text =  "SMS new code"
        viewBinding.footerText.setText(StringResources.smsModeFooterText)
    }

    override fun showResendButton() {
        viewBinding.actionButton.visibility = View.VISIBLE
    }

    /**
     * Called by CodeView once the code is complete; verification starts from here only when the
     * feature toggle's isRetryAllowed returns true, otherwise this callback does nothing.
     */
    override fun onCodeComplete() {
        if (FeatureToggles.getInstance().isRetryAllowed()) {
            presenter.verifyCode()
        }
    }

    override fun showErrorMessage() {
        showMessage(
            getString(StringResources.verificationErrorMessage)
        )
    }

    override fun getPayIdCreationDetails(): PayIdCreationDetails? {
        return payIdCreationDetails
    }

    override fun onCodeChanged() {

    }

    override fun hideResendButton() {
        viewBinding.actionButton.visibility = View.INVISIBLE
    }

    override fun disableResendButton() {
        viewBinding.actionButton.isEnabled = false
    }

    override fun showEmailMode() {
        viewBinding.titleText.text = "Email new code"
        viewBinding.footerText.setText(StringResources.emailModeFooterText)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = CodeProgressBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        setAutoLogoutAllowed(true)
        setSupportActionBar(viewBinding.toolbar.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        ViewInsets.setBottomInsetPadding(viewBinding.contentLayout)
        // The presenter receives this activity as its view, so it must exist before setupScreen
        // and the click listeners below can call into it.
        presenter = PayIdCreationPresenter(this, FeatureToggles.getInstance())
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // SHOW_IMPLICIT marks this as a request not made directly by the user, so the input method
        // may decline to show the keyboard.
        imm.showSoftInput(viewBinding.codeView, InputMethodManager.SHOW_IMPLICIT)
        viewBinding.codeView.setCodeViewListener(this)
        if (payIdCreationDetails == null) {
            payIdCreationDetails =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    getIntent().getParcelableExtra("payidcreationdetails", PayIdCreationDetails::class.java)
                } else {
                    getIntent().getParcelableExtra<Parcelable>("payidcreationdetails") as? PayIdCreationDetails
                }
            // Runs after the field is assigned, so the presenter already gets the intent's details
            // through getPayIdCreationDetails during setup.
            presenter.setupScreen()
        }
        viewBinding.actionButton.setOnClickListener(this::onResendClick)
        viewBinding.titleText.setOnClickListener(this::onChangeMethodClick)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        // Runs after onCreate and replaces the value read from the intent with the one written in
        // onSaveInstanceState, so setupScreen has already run with the intent value by this point.
        payIdCreationDetails =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                savedInstanceState.getParcelable("payidcreationdetails", PayIdCreationDetails::class.java)
            } else {
                savedInstanceState.getParcelable<Parcelable>("payidcreationdetails") as? PayIdCreationDetails
            }
        super.onRestoreInstanceState(savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // A null field is stored as null and reads back as null on restore.
        outState.putParcelable("payidcreationdetails", payIdCreationDetails)
        super.onSaveInstanceState(outState)
    }

    override fun getScreenName(): String {
        return getString(StringResources.payIdSmsVerificationScreenName)
    }

    override fun showLoading() {
        viewBinding.progressBar.visibility = View.VISIBLE
    }

    override fun enableResendButton() {
        viewBinding.actionButton.isEnabled = true
    }

    override fun navigateToConfirmation() {
        // If the deep link resolves, the dashboard is started first with FLAG_ACTIVITY_CLEAR_TOP
        // and the confirmation screen is then started on top of it; if resolve returns null, only
        // the confirmation screen is launched.
        DeepLinkParser.resolve("mbk://dashboard")?.apply {
            val intent = IntentUtils.intentForDeepLink(this@PayIdSmsVerificationActivity, this)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            startActivity(intent)
        }
        val intent = Intent(this, PayIdConfirmationActivity::class.java)
        // Passed on under the same key this screen reads its own extra from.
        intent.putExtra("payidcreationdetails", payIdCreationDetails)
        startActivity(intent)
    }

    override fun getEnteredCode(): String {
        // Read fresh on each call, so the presenter gets whatever CodeView holds at that moment.
        return viewBinding.codeView.text.toString()
    }

    override fun hideLoading() {
        viewBinding.progressBar.visibility = View.GONE
    }
}
