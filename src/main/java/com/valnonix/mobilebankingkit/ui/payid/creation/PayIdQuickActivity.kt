/*
 * Shows a quick PayID registration screen and routes its two buttons and three child-screen
 * results through a PayIdQuickPresenter, which calls back through the PayIdQuickView methods here.
 * onCreate must register the three result launchers before the activity starts, and must build the
 * presenter before loadQuickRegistration runs. Each launcher sends its result to handleAuthResult
 * with its own request code. The progress bar's visibility acts as shared state: setLoading sets
 * it, and closeScreen reads it to decide whether to leave.
 */
package com.valnonix.mobilebankingkit.ui.payid.creation

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.valnonix.mobilebankingkit.model.payid.PayIdCreationDetails
import com.valnonix.mobilebankingkit.service.ServiceLocator
import com.valnonix.mobilebankingkit.ui.BaseActivity
import com.valnonix.mobilebankingkit.ui.payid.confirmation.PayIdConfirmationActivity
import com.valnonix.mobilebankingkit.ui.webview.InformationActivity
import app.data.FeatureToggles
import app.ui.binding.LinearLayoutBinding
import app.deeplink.DeepLinkParser
import app.payid.setup.PayIdQuickPresenter
import app.payid.setup.PayIdQuickView
import resources.StringResources
import app.util.IntentUtils
import app.util.ViewInsets

class PayIdQuickActivity : BaseActivity(), PayIdQuickView {

    private lateinit var binding: LinearLayoutBinding
    private lateinit var presenter: PayIdQuickPresenter

    /**
     * The shared FeatureToggles instance, passed to the presenter and read again in showDetails
     * for account-prefix formatting.
     */
    private val userSession = FeatureToggles.getInstance()
    private lateinit var createLauncher: ActivityResultLauncher<Intent>
    private lateinit var confirmLauncher: ActivityResultLauncher<Intent>
    private lateinit var acceptanceLauncher: ActivityResultLauncher<Intent>

    override fun getScreenName(): String = getString(StringResources.payIdQuickScreenName)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = LinearLayoutBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setAutoLogoutAllowed(true)
        setSupportActionBar(binding.summarySection.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        ViewInsets.setBottomInsetPadding(binding.contentLayout)
        // Terms acceptance results arrive as code 1335, confirmation results as 1118 and creation
        // results as 3179, matching the branches in handleAuthResult.
        acceptanceLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            handleAuthResult(1335, result)
        }
        confirmLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            handleAuthResult(1118, result)
        }
        createLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            handleAuthResult(3179, result)
        }

        presenter = PayIdQuickPresenter(
            this,
            ServiceLocator.getNetworkMonitor(),
            ServiceLocator.createBillService(),
            userSession
        )

        // The presenter is fully built here, so its callbacks into this view can safely touch
        // binding.
        presenter.loadQuickRegistration()

        binding.actionButton.setOnClickListener { presenter.onPrimaryAction() }
        binding.subtitleText.setOnClickListener { presenter.onDismiss() }
    }

    override fun openCreation() {
        val intent = Intent(this, PayIdCreationActivity::class.java)
        launchWithResult(intent, createLauncher)
    }

    override fun showConfirmation(details: PayIdCreationDetails) {
        // If resolve returns null, the dashboard step is skipped and only the confirmation screen
        // opens. Otherwise the dashboard is started with CLEAR_TOP first and the confirmation is
        // launched on top of it.
        DeepLinkParser.resolve("mbk://dashboard")?.let { deepLink ->
            startActivity(IntentUtils.intentForDeepLink(this, deepLink).apply {
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            })
        }
        val intent = Intent(this, PayIdConfirmationActivity::class.java)
        intent.putExtra("payidcreationdetails", details)
        // When the confirmation returns, handleAuthResult receives 1118 and finishes this screen.
        launchWithResult(intent, confirmLauncher)
    }

    override fun showDetails(payID: String, account: String, number: String, shortname: String) {
        binding.balanceText.text = payID
        binding.titleText.text = account
        // With the toggle on, the shown number is formatted with the prefix; with it off, the raw
        // number is shown.
        if (userSession.isAccountPrefixEnabled()) {
            binding.amountText.text = getString(StringResources.payIdAccountNumberFormat, userSession.accountPrefix(), number)
        } else {
            binding.amountText.text = number
        }
        // The accessibility description always includes the prefix, whichever way the toggle is
        // set.
        binding.amountText.contentDescription = getString(StringResources.payIdAccountNumberDescription, userSession.accountPrefix(), number)
        binding.messageText.text = shortname
    }

    override fun setLoading(loading: Boolean) {
        binding.progressBar.visibility = if (loading) View.VISIBLE else View.GONE
        // Both buttons are disabled while loading, so the presenter cannot get a second tap
        // mid-request.
        binding.actionButton.isEnabled = !loading
        binding.subtitleText.isEnabled = !loading
    }

    override fun closeScreen() {
        // Dismissing while the progress bar is visible does nothing, so an in-flight load is not
        // abandoned.
        if (binding.progressBar.visibility != View.VISIBLE) {
            DeepLinkParser.resolve("mbk://dashboard")?.let { deepLink ->
                startActivity(IntentUtils.intentForDeepLink(this, deepLink).apply {
                    addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                })
            }
        }
    }

    override fun openTerms() {
        val intent = Intent(this, InformationActivity::class.java)
        intent.putExtra("Mandatory", true)
        intent.putExtra("Title", "Terms & Conditions")
        intent.putExtra("gaScreenTrackingLabel", getString(StringResources.termsTrackingLabel))
        intent.putExtra("URL", getString(StringResources.termsUrl))
        // The result comes back as code 1335.
        launchWithResult(intent, acceptanceLauncher)
    }

    override fun handleAuthResult(requestCode: Int, result: ActivityResult) {
        when (requestCode) {
            1335 -> {
                // RESULT_OK after the terms continues registration; any other result, including
                // back navigation, goes to presenter.onStop.
                if (result.resultCode == Activity.RESULT_OK) {
                    presenter.onRegisterClicked()
                } else {
                    presenter.onStop()
                }
            }
            1118 -> finish()
        }
    }
}
