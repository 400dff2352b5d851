/*
 * Shows a static onboarding card for share management whose action button just closes the screen,
 * returning to the previous one. Auto logout stays allowed while the logout menu is hidden.
 */
package com.valnonix.mobilebankingkit.ui.openbanking.sharemanagement

import android.os.Bundle
import android.view.View
import app.resources.StringResources
import app.ui.binding.ActionCardBinding
import app.util.setBottomInsetPadding
import com.valnonix.mobilebankingkit.ui.BaseActivity

class ShareManagementOnboardActivity : BaseActivity() {
    private lateinit var viewBinding: ActionCardBinding

    private fun onBackClick(v: View) = finish()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = ActionCardBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)

        // Auto logout is allowed here even though the logout menu is disabled on the next line.
        setAutoLogoutAllowed(true)
        setLogoutMenuEnabled(false)

        viewBinding.buttonBar.setBottomInsetPadding()

        // Set up the action bar back navigation (top bar)
        setSupportActionBar(viewBinding.headerPanel.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // The action button behaves as a back action and finishes the activity.
        viewBinding.actionButton.setOnClickListener { onBackClick(it) }
    }

    override fun getScreenName(): String = getString(StringResources.shareManagementOnboardScreenName)
}
