/*
 * Shows the membership onboarding screen and sends the member either to an external URL or through
 * a join authentication web view. The continue button asks AgreementViewPresenter to apply its
 * config, and the presenter is built with this activity as its ConfigView. openUrl opens a link
 * and closes the screen. launchJoinAuth starts JoinAuthWebViewActivity through resultLauncher,
 * whose result comes back through onJoinResult into handleAuthResult. A successful join resolves
 * the dashboard deep link and finishes.
 */
package com.valnonix.mobilebankingkit.ui.onboarding.member

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import app.annotations.MarkerAnnotation
import app.data.FeatureToggles
import app.deeplink.DeepLinkParser
import app.payto.presenter.AgreementViewPresenter
import app.payto.presenter.ConfigView
import app.resources.StringResources
import app.ui.binding.CardHeaderBinding
import app.util.intentForDeepLink
import app.util.setHtmlText
import app.util.setTopBottomInsetPadding
import com.valnonix.mobilebankingkit.ui.BaseActivity
import com.valnonix.mobilebankingkit.ui.onboarding.join.JoinAuthWebViewActivity

@MarkerAnnotation
class MemberOnboardingActivity :
    BaseActivity(translucentStatusBar = false),
    ConfigView {

    companion object {
        /**
         * This code only tags join results inside this class, because the launcher does not use
         * request codes; onJoinResult passes it so the when branch in handleAuthResult matches.
         */
        private const val REQUEST_JOIN_MEMBERSHIP_AUTH = 1351
        /**
         * If DeepLinkParser.resolve returns null for this link, no activity is started and the
         * onboarding screen stays open.
         */
        private const val MBK_DASHBOARD = "mbk://dashboard"
    }

    private lateinit var presenter: AgreementViewPresenter
    private lateinit var viewBinding: CardHeaderBinding
    private lateinit var resultLauncher: ActivityResultLauncher<Intent>

    /**
     * Every result delivered by resultLauncher is treated as a join result.
     */
    private fun onJoinResult(result: ActivityResult) =
        handleAuthResult(REQUEST_JOIN_MEMBERSHIP_AUTH, result)

    private fun onContinueClick(v: View) {
        presenter.applyConfig()
    }

    // required ConfigView
    override fun openUrl(url: String) {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        // Finishing takes the onboarding screen off the back stack, so returning from the opened
        // link does not show it again.
        finish()
    }

    // OS Event Handlers
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = CardHeaderBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        setSupportActionBar(viewBinding.footer.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        viewBinding.root.setTopBottomInsetPadding()
        // AndroidX requires launchers to be registered before the activity is started, so this
        // must stay in onCreate; launchJoinAuth relies on this lateinit field.
        resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { onJoinResult(it) }
        viewBinding.captionText.setHtmlText(this, getString(StringResources.memberOnboardingTertiaryText))

        // The presenter is created before the click listener is attached, so a click never reaches
        // an uninitialised lateinit presenter.
        presenter = AgreementViewPresenter(this, FeatureToggles.getInstance())

        viewBinding.actionButton.setOnClickListener { onContinueClick(it) }
    }

    override fun getScreenName(): String = getString(StringResources.memberOnboardingScreenName)

    override fun launchJoinAuth(joinUrl: String) {
        val intent = Intent(this, JoinAuthWebViewActivity::class.java)
        intent.putExtra("auth_webview_url", joinUrl)
        launchWithResult(intent, resultLauncher)
    }

    override fun handleAuthResult(requestCode: Int, result: ActivityResult) {
        when (requestCode) {
            // Cancelled or failed joins are ignored, and the member stays on this screen.
            REQUEST_JOIN_MEMBERSHIP_AUTH -> if (result.resultCode == Activity.RESULT_OK) {
                DeepLinkParser.resolve(MBK_DASHBOARD)?.let { deeplink ->
                    startActivity(intentForDeepLink(deeplink))
                    finish()
                }
            }
        }
    }
}
