/*
 * Shows an explanation screen whose single button opens a web page, taken from a string resource,
 * in whatever app handles ACTION_VIEW.
 */
package com.valnonix.mobilebankingkit.ui.tax.tfn.ineligibility

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import app.resources.StringResources
import app.ui.binding.ScrollFormBinding
import app.util.setBottomInsetPadding
import com.valnonix.mobilebankingkit.ui.BaseActivity

class TfnIneligibilityActivity : BaseActivity() {

    private lateinit var binding: ScrollFormBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ScrollFormBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setSupportActionBar(binding.appBar.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        setAutoLogoutAllowed(true)
        setLogoutMenuEnabled(false)

        binding.optionsLayout.setBottomInsetPadding()

        binding.submitButton.apply {
            // The button label is built by putting the link label into a format string.
            text = getString(StringResources.tfn_ineligibility_button_format, getString(StringResources.tfn_ineligibility_link_label))
            setOnClickListener { openLink() }
        }
    }

    override fun getScreenName(): String {
        return getString(StringResources.tfn_ineligibility_screen_name)
    }

    private fun openLink() {
        // If no installed app can handle the URI, startActivity throws ActivityNotFoundException.
        startActivity(Intent(Intent.ACTION_VIEW,  Uri.parse(getString(StringResources.tfn_ineligibility_url))))
    }
}
