/*
 * Runs the remote onboarding screen for one CardFeature, chosen by an integer intent extra, with
 * OnboardingPresenter making the decisions and this activity acting as its CardLimitView. onCreate
 * registers two result launchers, resolves the feature and hands it to the presenter, which then
 * calls back into the view methods. showLimitOption builds the layout and asks the presenter to
 * load the content. Continuing starts the feature's target activity through one of the two
 * launchers, and handleAuthResult uses the launcher and the result code to decide whether this
 * screen closes with that result.
 */
package com.valnonix.mobilebankingkit.ui.remoteonboarding

import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import com.valnonix.mobilebankingkit.service.ServiceLocator
import com.valnonix.mobilebankingkit.ui.BaseActivity
import app.data.FeatureToggles
import app.ui.binding.FormScreenBinding
import java.security.InvalidParameterException
import app.onboarding2.CardFeature
import app.onboarding2.CardLimitView
import app.onboarding2.OnboardingPresenter
import resources.StringResources
import app.util.setBottomSystemBarPadding
import app.util.setVisible

class RemoteOnboardingActivity : BaseActivity(), CardLimitView {

    private val presenter = OnboardingPresenter(
        view = this,
        configProvider = FeatureToggles.getInstance(),
        remoteOnboardingService = ServiceLocator.createFirestoreRepository()
    )

    /**
     * Default screen name until showLimitAmount replaces it with a resolved string resource;
     * getScreenName returns whatever value is current.
     */
    private var screenTitle = "Onboarding"

    /**
     * Assigned only in showLimitOption, so every view method that touches it needs showLimitOption
     * to have run first, or it throws UninitializedPropertyAccessException.
     */
    private lateinit var viewBinding: FormScreenBinding
    private lateinit var cancelLauncher: ActivityResultLauncher<Intent>
    private lateinit var skipLauncher: ActivityResultLauncher<Intent>

    override fun getScreenName() = screenTitle

    override fun setProgressVisible(visible: Boolean) {
        viewBinding.loadingOverlay.setVisible(visible)
    }

    override fun showLimitAmount(res: Int) {
        screenTitle = getString(res)
    }

    override fun showLimitMessage(content: String) {
        viewBinding.title.text = content
    }

    override fun showLimitOption(onboarding: CardFeature) {
        // Inflating here rather than in onCreate means the layout exists only once the presenter
        // has picked an option; a second call replaces the whole content view and its listeners.
        viewBinding = FormScreenBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)

        viewBinding.button.setOnClickListener { onContinueClicked(onboarding) }
        setSupportActionBar(viewBinding.included.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        setTitle(onboarding.descriptionRes)

        viewBinding.container.setBottomSystemBarPadding()

        presenter.loadContent(onboarding)
    }

    override fun setSubmitEnabled(enabled: Boolean) {
        viewBinding.icon.setVisible(enabled)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both launchers are registered in onCreate because the Activity Result API requires
        // registration before the activity reaches STARTED; each callback tags its result with its
        // own code for handleAuthResult.
        cancelLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            handleAuthResult(CANCEL_REQUEST_CODE, it)
        }
        skipLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            handleAuthResult(SKIP_REQUEST_CODE, it)
        }

        // A missing extra gives -1, which leads to null below; a non-negative value is used as a
        // position in CardFeature.values(), so 0 selects the first declared constant.
        val optionIndex = intent.getIntExtra("remoteOnboardingOption", -1)
        val onboarding = when {
            optionIndex >= 0 -> CardFeature.values()[optionIndex]
            else -> null
        }

        if (onboarding == null) {
            throw InvalidParameterException(
                "Invoking Remote Onboarding without REMOTE_ONBOARDING_DESTINATION is not allowed. " +
                        "Set a valid destination before calling Remote Onboarding."
            )
        }

        presenter.displayOnboarding(onboarding)
    }

    override fun showMinLimit(res: Int) {
        viewBinding.button.setText(res)
    }

    override fun showMaxLimit(res: Int) {
        viewBinding.icon.setImageDrawable(ContextCompat.getDrawable(this, res))
    }

    override fun showLimitSelected(onboarding: CardFeature) {
        val intent = Intent(this, onboarding.getTargetActivity())
        intent.putExtras(this.intent)
        launchWithResult(intent, skipLauncher)
    }

    override fun showLimitChanged(onboarding: CardFeature) {
        val intent = Intent(this, onboarding.getTargetActivity())
        intent.putExtras(this.intent)
        // Because results return through cancelLauncher, this screen closes only if the target
        // returns RESULT_OK; a RESULT_CANCELED from pressing back leaves it open.
        launchWithResult(intent, cancelLauncher)
    }

    override fun showLimitReset() {
        viewBinding.subtitle.setText(StringResources.remote_onboarding_disclaimer)
        viewBinding.subtitle.setVisible(true)
    }

    // A skipped flow always closes this screen; otherwise only a successful result does.
    override fun handleAuthResult(requestCode: Int, result: ActivityResult) {
        if (requestCode == SKIP_REQUEST_CODE || result.resultCode == RESULT_OK) {
            setResult(result.resultCode)
            finish()
        }
    }

    private fun onContinueClicked(option: CardFeature) {
        presenter.showOnboardingDetails(option)
    }

    companion object {
        /**
         * Labels that the launcher callbacks pass to handleAuthResult to tell the two flows apart;
         * the Activity Result API itself does not use them.
         */
        private const val CANCEL_REQUEST_CODE = 661
        private const val SKIP_REQUEST_CODE = 666
    }
}
