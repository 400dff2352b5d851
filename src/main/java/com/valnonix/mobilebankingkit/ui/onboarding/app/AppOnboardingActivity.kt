package com.valnonix.mobilebankingkit.ui.onboarding.app

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import app.annotations.MarkerAnnotation
import app.ui.binding.ActionPanelBinding2
import com.valnonix.mobilebankingkit.ui.BaseActivity
import com.valnonix.mobilebankingkit.ui.onboarding.join.JoinAuthWebViewActivity
import com.valnonix.mobilebankingkit.ui.onboarding.member.MemberOnboardingActivity
import com.valnonix.mobilebankingkit.ui.onboarding.support.InfoSupportActivity
import com.valnonix.mobilebankingkit.ui.registration.RegistrationActivity
import app.data.FeatureToggles
import app.deeplink.DeepLinkParser
import listeners.SafeClickListener
import app.navigation.NavigationPresenter
import app.navigation.NoticeView
import app.notification.ThreatMetrixError
import app.resources.ResourceIds
import app.state.AppEventStore
import app.util.DialogUtils
import app.util.intentForDeepLink
import app.util.setTopBottomInsetPadding
import app.util.setVisible

/**
 * Entry point for unauthenticated onboarding flows.
 *
 * Routes the user to registration, joining, member onboarding or support
 * and opens the dashboard once a flow launched for a result finished successfully.
 */
@MarkerAnnotation
class AppOnboardingActivity : BaseActivity(false), NoticeView {

    private lateinit var viewBinding: ActionPanelBinding2
    private lateinit var resultLauncher: ActivityResultLauncher<Intent>
    private lateinit var presenter: NavigationPresenter

    /**
     * Starts the RegistrationActivity for a result.
     */
    override fun openRegistration() {
        val registrationIntent = Intent(this, RegistrationActivity::class.java)
        // Launched through resultLauncher so that a RESULT_OK from registration reaches
        // handleAuthResult and opens the dashboard.
        launchWithResult(registrationIntent, resultLauncher)
    }

    private val featureConfig = FeatureToggles.getInstance()

    /**
     * Opens the given registration URL with an ACTION_VIEW intent.
     *
     * @param registrationUrl The URL to open.
     */
    override fun showTitle(registrationUrl: String) {
        // Uri.parse does not validate the string, and the URL opens in whichever app handles
        // ACTION_VIEW while this screen stays underneath.
        val titleIntent = Intent(Intent.ACTION_VIEW, Uri.parse(registrationUrl))
        startActivity(titleIntent)
    }

    /**
     * Handles errors that occur during app onboarding with ThreatMetrix.
     * This method displays an error message in an alert dialog.
     *
     * @param threatMetrixError An instance of ThreatMetrixError containing the error message.
     */
    override fun onThreatMetrixError(threatMetrixError: ThreatMetrixError) {
        // The builder may be null, in which case no dialog is shown. Only the positive button
        // clears the stored error; cancelling the dialog leaves it set.
        DialogUtils.builder(this)
            ?.setMessage(threatMetrixError.message)
            ?.setCancelable(true)
            ?.setPositiveButton(ResourceIds.error_dialog_button) { _, _ ->
                AppEventStore.setThreatMetrixError(null)
            }
            ?.show()
    }

    /**
     * Starts the MemberOnboardingActivity.
     */
    override fun hideNotice() {
        // Started without the launcher, so the outcome of member onboarding never reaches
        // handleAuthResult and this screen stays open.
        val appOnboardingIntent = Intent(this, MemberOnboardingActivity::class.java)
        startActivity(appOnboardingIntent)
    }

    /**
     * Initializes the activity's UI and sets up click listeners.
     * This method inflates the main layout, configures UI elements based on feature toggles,
     * and sets up the navigation presenter.
     *
     * @param savedInstanceState The primary data source from which an activity can be restored
     */
    override fun onCreate(savedInstanceState: android.os.Bundle?) {
        super.onCreate(savedInstanceState)

        viewBinding = ActionPanelBinding2.inflate(layoutInflater)
        setContentView(viewBinding.root)
        viewBinding.root.setTopBottomInsetPadding()

        // Every result from this launcher arrives with request code 1351, so registration and the
        // join web view share one handler and cannot be told apart there.
        resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            handleAuthResult(1351, result)
        }

        // Without the toggle the toolbar keeps the visibility set in the layout.
        if (featureConfig.isToolbarEnabled) {
            viewBinding.actionBar.setVisible(true)
        }

        // Either join or member onboarding being enabled is enough to keep the button visible.
        if (!featureConfig.isJoinEnabled && !featureConfig.isMemberOnboardingEnabled) {
            viewBinding.primaryButton.setVisible(false)
        }

        presenter = NavigationPresenter(this, featureConfig)

        val navigateBtn = viewBinding.secondaryButton
        navigateBtn.setOnClickListener(object : SafeClickListener() {
            override fun onSafeClick(v: View) {
                presenter.close()
            }
        })

        viewBinding.primaryButton.setOnClickListener(object : SafeClickListener() {
            override fun onSafeClick(v: View) {
                presenter.updateNotice()
            }
        })

        viewBinding.iconFirst.setOnClickListener(object : SafeClickListener() {
            override fun onSafeClick(v: View) {
                presenter.display()
            }
        })
    }

    /**
     * Returns the name of the current screen.
     *
     * @return The name of the current screen as a String.
     */
    override fun getScreenName(): String {
        return getString(ResourceIds.app_onboarding_screen_name)
    }

    /**
     * Navigates to the InfoSupportActivity.
     */
    override fun showNotice() {
        val infoIntent = Intent(this, InfoSupportActivity::class.java)
        startActivity(infoIntent)
    }

    /**
     * Opens the given URL in the JoinAuthWebViewActivity for a result.
     *
     * @param registrationUrl The URL to be displayed in the web view.
     */
    override fun showBody(registrationUrl: String) {
        val webViewIntent = Intent(this, JoinAuthWebViewActivity::class.java)
        webViewIntent.putExtra("auth_webview_url", registrationUrl)
        launchWithResult(webViewIntent, resultLauncher)
    }

    /**
     * Handles the result of a flow launched through the result launcher.
     *
     * @param requestCode The request code of the finished flow.
     * @param result The ActivityResult object containing the result status and data.
     */
    override fun handleAuthResult(requestCode: Int, result: ActivityResult) {
        // 1351 is the request code used for flows started through resultLauncher
        if (requestCode == 1351) {
            // Cancelled or failed flows leave the user on this screen.
            if (result.resultCode == RESULT_OK) {
                val link = DeepLinkParser.resolve("mbk://dashboard")
                // If the dashboard link does not resolve, nothing happens and this screen stays
                // open.
                if (link != null) {
                    val intent = intentForDeepLink(link)
                    startActivity(intent)
                    // Finishing removes this screen, so it is no longer there to return to once
                    // the dashboard is open.
                    finish()
                }
            }
        }
    }
}
