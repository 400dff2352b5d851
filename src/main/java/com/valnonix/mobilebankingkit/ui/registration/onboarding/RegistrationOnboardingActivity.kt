/*
 * Shows an onboarding screen whose outcome is reported to the caller through the activity result:
 * the button ends it with RESULT_OK, while closeScreen ends it with RESULT_CANCELED.
 */
package com.valnonix.mobilebankingkit.ui.registration.onboarding

import android.app.Activity
import android.os.Bundle
import app.annotations.MarkerAnnotation
import app.ui.binding.ButtonBarBinding
import resources.R
import app.util.setTopBottomInsetPadding
import com.valnonix.mobilebankingkit.ui.BaseActivity

@MarkerAnnotation
internal class RegistrationOnboardingActivity : BaseActivity() {

    private lateinit var viewBinding: ButtonBarBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = ButtonBarBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        setSupportActionBar(viewBinding.toolbar.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        viewBinding.root.setTopBottomInsetPadding()
        // The result is set before finish so that it is delivered to the caller.
        viewBinding.button.setOnClickListener {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    /**
     * Reporting RESULT_CANCELED lets the starting screen tell leaving apart from confirming with
     * the button.
     */
    override fun closeScreen() {
        setResult(Activity.RESULT_CANCELED)
        finish()
    }

    override fun getScreenName(): String {
        return getString(R.string.eventOnboardingPage)
    }
}
