/*
 * Runs the code-entry step of a PayID dispute and acts as the view for a PayIdCreationPresenter.
 * onCreate reads the PayIdCreationDetails extra first, then builds the presenter with that
 * object's type, so the presenter sees whatever the intent carried. Taps on the subtitle and
 * cancel button call into the presenter, and so does a completed code when the feature toggle
 * allows it. The presenter answers through the view callbacks, which set the title, the progress
 * bar and the cancel button's visibility and enabled state. navigateBack opens the dashboard and
 * then the confirmation screen, passing the same details.
 */
package com.valnonix.mobilebankingkit.ui.payid.dispute.coderequest

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.view.inputmethod.InputMethodManager
import app.data.FeatureToggles
import app.deeplink.DeepLinkParser
import app.payid2.PayIdCreationPresenter
import app.payid2.PayIdCreationView
import resources.StringResources
import app.ui.binding.CodeEntryBinding
import app.util.IntentUtils
import app.util.ViewInsets
import com.valnonix.mobilebankingkit.model.payid.PayIdCreationDetails
import com.valnonix.mobilebankingkit.ui.BaseActivity
import com.valnonix.mobilebankingkit.ui.customview.CodeView
import com.valnonix.mobilebankingkit.ui.payid.dispute.confirmation.DisputeConfirmationActivity

class DisputeCodeRequestActivity : BaseActivity(), PayIdCreationView, CodeView.CodeViewListener {

    override fun getScreenName(): String = getString(StringResources.disputeCodeRequestScreenName)

    /**
     * Returns the field as it stands, so it is null until onCreate has read the extra.
     */
    override fun getCreationDetails() = payIdCreationDetails

    /**
     * Stays null when the intent has no extra under "payidcreationdetails", or when the extra is
     * not a PayIdCreationDetails (the pre-33 `as?` cast gives null).
     */
    private var payIdCreationDetails: PayIdCreationDetails? = null

    private lateinit var viewBinding: CodeEntryBinding
    private lateinit var presenter: PayIdCreationPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewBinding = CodeEntryBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)

        setAutoLogoutAllowed(true)

        setSupportActionBar(viewBinding.header.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        ViewInsets.setTopBottomSystemBarPadding(viewBinding.contentLayout)

        // The typed getter only exists from API 33 on
        payIdCreationDetails =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                intent.getParcelableExtra("payidcreationdetails", PayIdCreationDetails::class.java)
            } else {
                intent.getParcelableExtra<Parcelable>("payidcreationdetails") as? PayIdCreationDetails
            }

        // Must come after the details are read; with no details the presenter gets a null type.
        presenter = PayIdCreationPresenter(this, payIdCreationDetails?.type)

        viewBinding.codeView.setCodeViewListener(this)
        // The listener is attached before showDetails, so a code entered from here on reaches
        // onCodeComplete.
        presenter.showDetails()
        val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        // SHOW_IMPLICIT is only a request, and the system may leave the keyboard hidden.
        imm.showSoftInput(viewBinding.codeView, InputMethodManager.SHOW_IMPLICIT)

        viewBinding.subtitleText.setOnClickListener { view -> onResendClick(view) }
        viewBinding.cancelButton.setOnClickListener { view -> onSendClick(view) }
    }

    private fun onResendClick(view: View?) {
        presenter.resendCode()
    }

    private fun onSendClick(view: View?) {
        presenter.submitDispute()
    }

    /**
     * isResend true shows the resent title, and false shows the sent title.
     */
    override fun setLoading(isResend: Boolean) {
        viewBinding.titleText.setText(
            if (isResend) {
                StringResources.disputeCodeResentTitle
            } else {
                StringResources.disputeCodeSentTitle
            }
        )
    }

    /**
     * Hides the keyboard through the code view's window token and also shows the progress bar.
     */
    override fun hideKeyboard() {
        val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(viewBinding.codeView.windowToken, 0)
        viewBinding.progressBar.visibility = View.VISIBLE
    }

    override fun showLoading() {
        viewBinding.cancelButton.visibility = View.VISIBLE
    }

    /**
     * Keystrokes are ignored; only a full code triggers anything.
     */
    override fun onCodeChanged() = Unit

    override fun onNext() {
        viewBinding.cancelButton.visibility = View.INVISIBLE
    }

    override fun close() {
        viewBinding.progressBar.visibility = View.INVISIBLE
    }

    override fun showError() {
        viewBinding.cancelButton.isEnabled = false
    }

    override fun showSuccess() {
        viewBinding.cancelButton.isEnabled = true
    }

    override fun onCodeComplete() {
        // With the toggle off, a full code does nothing, and submission waits for the cancel
        // button's click handler.
        if (FeatureToggles.getInstance().isCodeRefreshEnabled) {
            presenter.submitDispute()
        }
    }

    /**
     * The presenter reads the typed code through this getter.
     */
    override fun getPayId() = viewBinding.codeView.text.toString()

    override fun navigateBack() {
        // Start Dashboard
        DeepLinkParser.resolve("mbk://dashboard")?.let {
            val intent = IntentUtils.intentForDeepLink(this, it)
            // CLEAR_TOP removes any activities above an existing dashboard instance in the task.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            startActivity(intent)
        }

        // Start Confirmation screen
        val intent = Intent(this, DisputeConfirmationActivity::class.java)
        intent.putExtra("payidcreationdetails", payIdCreationDetails)
        startActivity(intent)
    }
}
