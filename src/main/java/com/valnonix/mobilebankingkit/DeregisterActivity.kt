/*
 * Shows a screen whose single button, after the user confirms in a dialog, clears the session data
 * and app shortcuts. It then opens onboarding or the dashboard deep link, depending on feature
 * toggles, and finishes with RESULT_OK.
 */
package com.valnonix.mobilebankingkit

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import analytics.AnalyticsTracker
import app.annotations.MarkerAnnotation
import appshortcuts.AppShortcutPublisher
import app.ui.binding.LinearScreenBinding
import com.valnonix.mobilebankingkit.service.ServiceLocator
import com.valnonix.mobilebankingkit.ui.BaseActivity
import com.valnonix.mobilebankingkit.ui.onboarding.app.AppOnboardingActivity
import app.data.FeatureToggles
import app.deeplink.DeepLinkParser
import resources.StringResources
import app.util.DialogUtils
import app.util.intentForDeepLink
import app.util.nullIfBlank
import app.util.setBottomSystemBarPadding

@MarkerAnnotation
class DeregisterActivity : BaseActivity() {

    /**
     * Set in onCreate. It supplies the toolbar, the content layout and the button wired there.
     */
    private lateinit var viewBinding: LinearScreenBinding
    /**
     * Assigned in onCreate and read by deregisterTapped, so that method must not run before
     * onCreate.
     */
    private lateinit var configProvider: FeatureToggles

    /**
     * The analytics screen name comes from a string resource.
     */
    override fun getScreenName() = getString(StringResources.analytics_screen_deregister)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewBinding = LinearScreenBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)

        setSupportActionBar(viewBinding.includedBinding.toolbar)
        // Shows the up arrow in the toolbar that was just installed as the action bar.
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        viewBinding.contentLayout.setBottomSystemBarPadding(viewBinding.contentLayout.paddingBottom)

        configProvider = FeatureToggles.getInstance()

        // Tapping the button only opens the confirmation dialog. Deregistration runs from the
        // dialog's positive button.
        viewBinding.button.setOnClickListener { showConfirmDialog() }
    }

    private fun showConfirmDialog() {
        // If builder returns null, the safe-call chain stops, no dialog appears and
        // deregistration cannot be triggered.
        DialogUtils.builder(this)?.setMessage(getString(StringResources.reregisterAlertMessage).nullIfBlank())
            ?.setTitle(getString(StringResources.reregisterAlertTitle))
            ?.setPositiveButton(getString(StringResources.reregisterAlertButton)) { _, _ -> deregisterTapped() }
            ?.setNegativeButton(getString(StringResources.reregisterAlertNegativeButton)) { dialog, _ -> dialog.dismiss() }?.show()
    }

    /**
     * Steps run in a fixed order: track, clear session, clear shortcuts, navigate, set result,
     * finish.
     */
    fun deregisterTapped() {
        // Track analytics
        AnalyticsTracker.instance.trackEvent("Reregister", "Reregister tapped", null)

        // Clear the user's session data
        val userService = ServiceLocator.createUserService()
        // The argument is the inverse of the retain toggle. When shouldRetainSession is true,
        // false is passed, and when it is false, true is passed.
        userService.clearSessionData(!configProvider.shouldRetainSession())

        // Clear app shortcuts
        AppShortcutPublisher.clearShortcuts()

        // Go to the onboarding app screens or the dashboard
        if (configProvider.shouldShowOnboarding()) {
            val onboardingIntent = Intent(this, AppOnboardingActivity::class.java)
            // If an onboarding instance is already in the task, every activity above it, this one
            // included, is closed.
            onboardingIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            startActivity(onboardingIntent)
        } else {
            // If the dashboard link does not resolve, nothing is started, yet the result is still
            // set and the activity still finishes.
            DeepLinkParser.resolve("mbk://dashboard")?.let { overviewDeepLinkAction ->
                val intent = intentForDeepLink(overviewDeepLinkAction)
                // Adds a boolean extra under reloadDashboardShortcut for the target screen to
                // read, right after shortcuts were cleared.
                intent.putExtra("reloadDashboardShortcut", true)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                startActivity(intent)
            }
        }

        // Return with an OK result code.
        setResult(Activity.RESULT_OK)

        // setResult runs before finish, so RESULT_OK reaches the caller.
        finish()
    }

}
