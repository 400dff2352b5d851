/*
 * Shows a single onboarding message with one action button and passes the button tap to a
 * DeleteSuccessPresenter built with this activity. The activity implements SessionListener. When a
 * session starts it shows progress, on timeout the button comes back, and when the session ends
 * the flow moves on to PayIdCreationActivity. The presenter is created in onCreate and detached in
 * onDestroy, so its lifetime matches the activity's.
 */
package com.valnonix.mobilebankingkit.ui.payid.onboarding

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import app.resources.ResourceIds
import app.session.DeleteSuccessPresenter
import app.session.SessionListener
import app.ui.binding.ActionPanelBinding
import app.util.ViewInsets
import app.util.setHtmlText
import com.valnonix.mobilebankingkit.ui.BaseActivity
import com.valnonix.mobilebankingkit.ui.payid.creation.PayIdCreationActivity

class PayIdOnboardingActivity : BaseActivity(), SessionListener {

    private lateinit var viewBinding: ActionPanelBinding
    private lateinit var presenter: DeleteSuccessPresenter

    override fun getScreenName(): String = getString(ResourceIds.payIdOnboardingScreenName)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = ActionPanelBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        setAutoLogoutAllowed(true)
        setSupportActionBar(viewBinding.appBar.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        ViewInsets.setTopBottomInsetPadding(viewBinding.root)
        presenter = DeleteSuccessPresenter(this)

        // The body string is rendered as HTML rather than plain text, so markup in the resource
        // comes out formatted.
        viewBinding.messageText.setHtmlText(this, getString(ResourceIds.payIdOnboardingBody))

        viewBinding.actionButton.setOnClickListener { onContinueClicked(it) }
    }

    private fun onContinueClicked(view: View?) {
        presenter.runDelete()
    }

    override fun onDestroy() {
        // Detaching happens before super.onDestroy, while the activity is still intact.
        presenter.detach()
        super.onDestroy()
    }

    override fun onSessionStarted() {
        viewBinding.progressBar.visibility = View.VISIBLE
        viewBinding.actionButton.visibility = View.GONE
    }

    override fun onSessionEnded() {
        // The creation screen replaces this one, and finish removes onboarding from the back stack
        // so Back does not return to it.
        startActivity(Intent(this, PayIdCreationActivity::class.java))
        finish()
    }

    /**
     * Reverses onSessionStarted by hiding the spinner and showing the button again, so the user
     * can tap it once more.
     */
    override fun onSessionTimeout() {
        viewBinding.progressBar.visibility = View.GONE
        viewBinding.actionButton.visibility = View.VISIBLE
    }

    override fun onSessionRenewed() {
        Toast.makeText(
            this,
            "Your identity must be verified in order to register a PayID. Please contact your financial institution.",
            Toast.LENGTH_LONG,
        ).show()
    }

}
