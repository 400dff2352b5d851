/*
 * Starts an international transfer by loading the user's flags through UserFlagsPresenter, then
 * acts on the view callback the presenter invokes: it shows an error state, or it forwards to the
 * country screen or the payee screen. Each onward screen receives a new InternationalTransfer that
 * carries the source account read from the launching intent. Results come back through two
 * launchers, which tag them with fixed request codes and pass them to handleAuthResult. That
 * method either restarts the flag check or finishes with the child screen's result code.
 */
package com.valnonix.mobilebankingkit.ui.imt.eligibility

import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import app.ui.binding.ProgressOverlayBinding
import com.valnonix.mobilebankingkit.model.imt.InternationalTransfer
import com.valnonix.mobilebankingkit.service.ServiceLocator
import com.valnonix.mobilebankingkit.ui.BaseActivity
import com.valnonix.mobilebankingkit.ui.imt.countryselection.ImtCountryActivity
import com.valnonix.mobilebankingkit.ui.imt.payeeselection.ImtPayeeActivity
import app.data.FeatureToggles
import resources.StringResources
import ui.userflags.UserFlagsPresenter
import ui.userflags.UserFlagsView
import app.util.ViewInsets

class ImtEligibilityActivity : BaseActivity(), UserFlagsView {

    private lateinit var presenter: UserFlagsPresenter

    /**
     * quoteLauncher starts the payee screen from showDashboard and reports its results as 8881,
     * while progressionLauncher starts the country screen from showTermsScreen and reports its
     * results as 1349.
     */
    private lateinit var quoteLauncher: ActivityResultLauncher<Intent>
    private lateinit var progressionLauncher: ActivityResultLauncher<Intent>

    private lateinit var binding: ProgressOverlayBinding

    /**
     * Taken from the "SourceAccount" intent extra and null when that extra is absent, in which
     * case each InternationalTransfer is built with account = null.
     */
    private var sourceAccount: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ProgressOverlayBinding.inflate(layoutInflater)

        setContentView(binding.root)
        setSupportActionBar(binding.includedBinding.toolbar)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        setAutoLogoutAllowed(true)

        // The Activity Result API requires launchers to be registered before the activity is
        // started, which is why both are registered in onCreate.
        quoteLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            onCountryResult(result)
        }

        progressionLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            onQuoteResult(result)
        }

        sourceAccount = intent?.getStringExtra("SourceAccount")

        // The presenter is created only after sourceAccount and both launchers are set, so
        // showTermsScreen or showDashboard can run as soon as loadUserFlags responds.
        presenter = UserFlagsPresenter(this, ServiceLocator.createUserService(), FeatureToggles.getInstance())
        presenter.loadUserFlags()
    }

    override fun getScreenName(): String = getString(StringResources.eligibilityScreenName)

    /**
     * On a failed flag load the user stays on this screen, with the title set and groupView
     * revealed.
     */
    override fun showFlagsError() {
        supportActionBar?.setTitle(StringResources.eligibilityTitle)

        ViewInsets.setVisible(binding.groupView, true)
    }

    override fun setLoading(show: Boolean) {
        ViewInsets.setVisible(binding.progressBar, show)
    }

    override fun showTermsScreen() {
        val intent = Intent(this, ImtCountryActivity::class.java).apply {
            putExtra("internationalTransfer", InternationalTransfer(account = sourceAccount))
        }

        launchWithResult(intent, progressionLauncher)
    }

    override fun showDashboard() {
        val intent = Intent(this, ImtPayeeActivity::class.java).apply {
            putExtra("internationalTransfer", InternationalTransfer(account = sourceAccount))
        }

        launchWithResult(intent, quoteLauncher)
    }

    /**
     * Any outcome other than 110 from the country flow ends this screen and passes on the child's
     * result code, so RESULT_OK from the payee flow (8881) reaches this screen's caller unchanged.
     */
    override fun handleAuthResult(requestCode: Int, result: ActivityResult) {
        // Result code 110 from the country selection flow restarts the eligibility check
        if (requestCode == 1349 && result.resultCode == 110) {
            // The caller's source account is read again before the reload, so transfers started
            // after a restart still carry it.
            sourceAccount = intent?.getStringExtra("SourceAccount")
            presenter.loadUserFlags()
        } else {
            setResult(result.resultCode)
            finish()
        }
    }

    private fun onCountryResult(result: ActivityResult) {
        // Payee-flow results are tagged 8881, and handleAuthResult never restarts on that code.
        handleAuthResult(8881, result)
    }


    private fun onQuoteResult(result: ActivityResult) {
        handleAuthResult(1349, result)
    }
}
