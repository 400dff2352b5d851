/*
 * Shows a TIN onboarding screen whose action button sends an analytics event and then calls
 * perform() on an OnboardingPresenter built around this activity. When onAction runs, the TIN
 * entry screen is launched through a result launcher. This activity closes itself if that screen
 * returns result code 1656.
 */
package com.valnonix.mobilebankingkit.ui.tax.tin.onboarding

import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import app.ui.binding.ActivityTinOnboardingBinding
import com.valnonix.mobilebankingkit.ui.BaseActivity
import com.valnonix.mobilebankingkit.ui.tax.tin.form.TinEntryActivity
import app.events.ActionListener
import app.events.ContentPresenter
import app.events.OnboardingPresenter
import app.resources.StringIds
import app.util.setBottomSystemBarPadding

class TinOnboardingActivity : BaseActivity() , ActionListener {

    companion object

    private lateinit var viewBinding: ActivityTinOnboardingBinding
    private lateinit var resultLauncher: ActivityResultLauncher<Intent>
    private lateinit var presenter: OnboardingPresenter

    override fun getScreenName(): String = getString(StringIds.tinOnboardingScreenName)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = ActivityTinOnboardingBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        setSupportActionBar(viewBinding.header.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        setAutoLogoutAllowed(true)
        setLogoutMenuEnabled(false)
        viewBinding.buttonBar.setBottomSystemBarPadding()

        // Registered in onCreate because AndroidX requires result launchers to be registered
        // before the activity reaches STARTED. The callback always passes 1660, so only the
        // returned result code decides the outcome.
        resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { activityResult ->
            handleAuthResult(1660, activityResult)
        }

        presenter = ContentPresenter(this)
        // The click order is fixed: the analytics event is sent first, and then the presenter is
        // asked to act.
        viewBinding.actionButton.setOnClickListener {
            onEvent(
                getString(StringIds.tinOnboardingEventCategory),
                getString(StringIds.tinOnboardingEventAction),
                null
            )
            presenter.perform()
        }
    }

    override fun onAction() {
        launchWithResult(Intent(this, TinEntryActivity::class.java), resultLauncher)
    }

    override fun handleAuthResult(requestCode: Int, result: ActivityResult) {
        // Any other result code keeps onboarding open.
        if (requestCode == 1660 && result.resultCode == 1656) {
            finish()
        }
    }
}
