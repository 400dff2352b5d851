/*
 * Entry screen for the v2 flow that shows one of two panels based on the "is_valid_key" extra. On
 * the valid panel, the shared button opens SourceAccountActivity with "start_setup_key" set and
 * finishes this screen. On the other panel, the same button opens a failure link instead.
 */
package com.valnonix.mobilebankingkit.ui.zalvenix.v2.onboarding

import android.content.Intent
import android.os.Bundle
import app.resources.ResourceIds
import app.ui.binding.DetailPanelBinding
import app.util.intentForUri
import app.util.setTopBottomInsetPadding
import app.util.setVisible
import com.valnonix.mobilebankingkit.ui.BaseActivity
import com.valnonix.mobilebankingkit.ui.zalvenix.v2.source.SourceAccountActivity

class OnboardingActivity : BaseActivity() {

    private lateinit var binding: DetailPanelBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DetailPanelBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setSupportActionBar(binding.appBar.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        setAutoLogoutAllowed(true)
        setLogoutMenuEnabled(false)

        binding.contentContainer.setTopBottomInsetPadding()

        // The default of true means a missing extra shows the start panel.
        if (intent.getBooleanExtra("is_valid_key", true)) {
            binding.primaryGroup.setVisible(true)
            binding.contentContainer.setVisible(true)
            // Both branches reuse the same button and change only its text and click handler.
            binding.primaryButton.setText(ResourceIds.onboardingStartButtonText)
            binding.primaryButton.setOnClickListener {
                val intent = Intent(this, SourceAccountActivity::class.java)
                intent.putExtra("start_setup_key", true)
                startActivity(intent)
                // Finishing here means back from the source-account screen does not return to
                // onboarding.
                finish()
            }
        } else {
            binding.secondaryGroup.setVisible(true)
            binding.contentContainer.setVisible(true)
            binding.primaryButton.setText(ResourceIds.onboardingFailureButtonText)
            binding.primaryButton.setOnClickListener {
                val url = getString(ResourceIds.onboardingFailureLink)
                val intent = intentForUri(url)
                // intentForUri returns a nullable Intent, and when it is null the tap does
                // nothing.
                intent?.let {
                    startActivity(it)
                }
            }
        }
    }

    override fun getScreenName(): String {
        return getString(ResourceIds.onboardingScreenName)
    }
}
