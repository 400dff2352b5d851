/*
 * Shows an introduction screen for the TFN flow. On continue, it raises a dialog through onEvent
 * and then calls refresh on a ViewDelegate that holds this activity as its LifecycleCallback. The
 * entry screen is started only from onLifecycleResume. When that entry screen returns RESULT_OK,
 * which it does once its own success screen returns RESULT_OK, this screen finishes too, so the
 * whole flow closes together.
 */
package com.valnonix.mobilebankingkit.ui.tax.tfn.onboarding

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import app.resources.StringResources
import app.ui.binding.ScrollContentBinding
import app.ui.lifecycle.LifecycleCallback
import app.ui.lifecycle.ViewDelegate
import app.ui.lifecycle.ViewPresenter
import app.util.setBottomInsetPadding
import com.valnonix.mobilebankingkit.ui.BaseActivity
import com.valnonix.mobilebankingkit.ui.tax.tfn.form.TfnEntryActivity

class TfnOnboardingActivity : BaseActivity(), LifecycleCallback {

    companion object {
        /**
         * Tag that this activity's launcher callback passes to handleAuthResult.
         */
        private const val ID_AUTHENTICATION = 6754
    }

    private lateinit var binding: ScrollContentBinding
    private lateinit var resultLauncher: ActivityResultLauncher<Intent>
    private lateinit var presenter: ViewPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ScrollContentBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setSupportActionBar(binding.summarySection.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        setAutoLogoutAllowed(true)
        setLogoutMenuEnabled(false)

        binding.toolbarLayout.setBottomInsetPadding()

        resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { handleAuthResult(ID_AUTHENTICATION, it) }

        // ViewDelegate receives this activity as the LifecycleCallback, so it can call back into
        // onLifecycleResume.
        presenter = ViewDelegate(this)

        binding.actionButton.setOnClickListener { onContinueClicked() }
    }

    override fun getScreenName(): String {
        return getString(StringResources.tfn_onboarding_screen_name)
    }

    override fun onLifecycleResume() {
        val intent = Intent(this, TfnEntryActivity::class.java)
        launchWithResult(intent, resultLauncher)
    }

    override fun handleAuthResult(requestCode: Int, result: ActivityResult) {
        if (requestCode == ID_AUTHENTICATION) {
            // Only RESULT_OK finishes this screen; backing out of the entry screen returns the
            // user here.
            if (result.resultCode == Activity.RESULT_OK) {
                finish()
            }
        }
    }

    private fun onContinueClicked() {
        val title = getString(StringResources.tfn_dialog_title)
        val message = getString(StringResources.tfn_onboarding_dialog_message)
        // The dialog is raised before refresh is called, so it is already requested before the
        // delegate can trigger any callback.
        onEvent(title, message, null)
        presenter.refresh()
    }
}
