/*
 * Runs an onboarding screen as the ScanView of an AccountsPresenter, which picks the show method
 * to call. The presenter is started by onScanStarted in onCreate and again on each restart, and
 * stopped by onScanCompleted in onStop. showIdle and showResult share one title and button,
 * hideProgress swaps them for secondGroup, and showScanning and showError leave for another
 * screen.
 */
package com.valnonix.mobilebankingkit.ui.zalvenix.onboarding

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import app.ui.binding.CoordinatorOverlayBinding
import com.valnonix.mobilebankingkit.model.information.HelpInformation
import com.valnonix.mobilebankingkit.service.ServiceLocator
import com.valnonix.mobilebankingkit.ui.BaseActivity
import com.valnonix.mobilebankingkit.ui.zalvenix.sourceaccount.ZalveNixSourceSelectionActivity
import app.data.FeatureToggles
import app.resources.ResourceIds
import app.accounts2.AccountsPresenter
import app.accounts2.ScanCallbacks
import app.accounts2.ScanView
import app.util.ViewInsets

class ZalveNixOnboardingActivity : BaseActivity(), ScanView {
    private lateinit var viewBinding: CoordinatorOverlayBinding
    private lateinit var presenter: ScanCallbacks

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = CoordinatorOverlayBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        setSupportActionBar(viewBinding.appBar.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        setAutoLogoutAllowed(true)
        setLogoutMenuEnabled(false)

        ViewInsets.setTopBottomInsetPadding(viewBinding.row)

        // The presenter is created only after the layout and toolbar are set, so any view callback
        // it makes from onScanStarted finds the binding ready.
        presenter = AccountsPresenter(this, ServiceLocator.createSessionManager())
        presenter.onScanStarted()
    }

    override fun onRestart() {
        super.onRestart()
        // onCreate does not run again when a stopped activity returns, so this start pairs with
        // the onScanCompleted call in onStop.
        presenter.onScanStarted()
    }

    override fun onStop() {
        // Runs on every stop. onRestart starts the presenter again when a stopped screen
        // returns.
        presenter.onScanCompleted()
        super.onStop()
    }

    override fun getHelpInformation(): HelpInformation? {
        // Returns null, not help text, while the onboarding help toggle is off.
        return if (FeatureToggles.getInstance().isOnboardingHelpEnabled()) {
            HelpInformation(ResourceIds.zalveNixOnboardingHelpTitle, ResourceIds.zalveNixOnboardingHelpMessage)
        } else {
            null
        }
    }

    override fun getScreenName(): String {
        return getString(ResourceIds.zalveNixOnboardingScreenName)
    }

    /**
     * Each write also shows or hides the loading overlay, so setting true makes loadingOverlay
     * visible; this needs viewBinding to be set first.
     */
    override var isProtected = false
        set(isVisible) {
            field = isVisible
            ViewInsets.setVisible(viewBinding.loadingOverlay, isVisible)
        }

    override fun showIdle() {
        ViewInsets.setVisible(viewBinding.firstGroup, true)
        ViewInsets.setVisible(viewBinding.row, true)
        viewBinding.firstText.setText(ResourceIds.zalveNixOnboardingIdleTitle)
        viewBinding.button.setText(
            getString(ResourceIds.zalveNixOnboardingIdleButton, getString(ResourceIds.appName))
        )
        // Each show call replaces the click listener, so a tap calls onScanFailed after showIdle
        // and onScanCancelled after showResult.
        viewBinding.button.setOnClickListener { presenter.onScanFailed() }
    }

    override fun showScanning() {
        onEvent("get_started_round_ups", "", "")
        startActivity(Intent(this, ZalveNixSourceSelectionActivity::class.java))
        // finish removes this screen from the back stack, so going back from source selection does
        // not return here.
        finish()
    }

    override fun showResult() {
        ViewInsets.setVisible(viewBinding.firstGroup, true)
        ViewInsets.setVisible(viewBinding.row, true)
        viewBinding.firstText.setText(ResourceIds.zalveNixOnboardingResultTitle)
        viewBinding.button.setText(ResourceIds.zalveNixOnboardingResultButton)
        viewBinding.button.setOnClickListener { presenter.onScanCancelled() }
    }

    override fun showError() {
        onEvent("called_support_round_ups", "", "")
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(getString(ResourceIds.zalveNixSupportUrl))))
    }

    override fun hideProgress() {
        // Hides the title group and button row that showIdle and showResult make visible, and
        // shows secondGroup in their place.
        ViewInsets.setVisible(viewBinding.firstGroup, false)
        ViewInsets.setVisible(viewBinding.row, false)
        ViewInsets.setVisible(viewBinding.secondGroup, true)
    }

}
