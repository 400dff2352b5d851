/*
 * Shows an overview screen whose content depends on a user-status check by UserStatusPresenter,
 * which gets this activity as its ToggleView and answers through the four overridden callbacks.
 * While the check runs, the loading overlay is toggled. Once it answers, the screen either reveals
 * its layout or replaces itself with the ineligibility or onboarding activity. The presenter's
 * source disposable is held only between onStart and onStop.
 */
package com.valnonix.mobilebankingkit.ui.tax.tfn.overview

import io.reactivex.disposables.CompositeDisposable
import android.content.Intent
import android.os.Bundle
import com.valnonix.mobilebankingkit.service.ServiceLocator
import com.valnonix.mobilebankingkit.ui.BaseActivity
import com.valnonix.mobilebankingkit.ui.tax.tfn.ineligibility.TfnIneligibilityActivity
import com.valnonix.mobilebankingkit.ui.tax.tfn.onboarding.TfnOnboardingActivity
import app.common.providers.ToggleView
import app.common.providers.UserStatusPresenter
import app.common.providers.ValueProvider
import resources.R
import app.util.setBottomSystemBarPadding
import app.util.setHtmlText
import app.util.setVisible
import app.ui.binding.ScrollBinding

class TfnOverviewActivity : BaseActivity(), ToggleView {

    private lateinit var binding: ScrollBinding
    private val disposables = CompositeDisposable()
    private lateinit var presenter: ValueProvider

    /**
     * Both navigation callbacks call finish right after starting the next screen, so pressing back
     * from there does not return to this overview.
     */
    override fun showIneligibility() {
        startActivity(Intent(this, TfnIneligibilityActivity::class.java))
        finish()
    }

    override fun refreshToggle() {
        startActivity(Intent(this, TfnOnboardingActivity::class.java))
        finish()
    }

    override fun setToggleOn(visible: Boolean) {
        binding.loadingOverlay.setVisible(visible)
    }

    /**
     * Whatever value is passed, this enables the logout menu, which onCreate turned off, so logout
     * becomes available only after the presenter first reports.
     */
    override fun setToggleEnabled(visible: Boolean) {
        binding.layout.setVisible(visible)
        setLogoutMenuEnabled(true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ScrollBinding.inflate(layoutInflater).also { setContentView(it.root) }

        setSupportActionBar(binding.appBar.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        setAutoLogoutAllowed(true)
        setLogoutMenuEnabled(false)
        binding.title.let { it.setBottomSystemBarPadding(it.paddingBottom) }

        binding.title.setHtmlText(this, getString(R.string.tfn_overview_footer))

        presenter = UserStatusPresenter(this, ServiceLocator.createUserService())
    }

    override fun onStart() {
        super.onStart()
        // Each onStart adds presenter.source again, pairing with the clear in onStop.
        disposables.add(presenter.source)
    }

    override fun onStop() {
        super.onStop()
        // clear disposes the held work but, unlike dispose, leaves the CompositeDisposable able to
        // accept the next onStart's addition.
        disposables.clear()
    }

    override fun getScreenName(): String = getString(R.string.screen_title_tfn_overview)
}
