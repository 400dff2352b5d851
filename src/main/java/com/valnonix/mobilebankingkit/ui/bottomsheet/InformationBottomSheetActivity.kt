/*
 * Shows a help card built from a HelpInformation passed in the launching intent under the
 * "helpinformation" key. onCreate reads that extra with the call suited to the Android version and
 * finishes at once if it is missing. Otherwise it fills the texts and the divider from the extra's
 * fields, and tapping the icon closes the screen. The logout menu and idle timeout are switched
 * off here.
 */
package com.valnonix.mobilebankingkit.ui.bottomsheet

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import app.annotations.MarkerAnnotation
import app.ui.binding.CardGuidelineBinding
import app.util.setBottomSystemBarPadding
import app.util.setHtmlText
import app.util.setVisible
import com.valnonix.mobilebankingkit.model.information.HelpInformation
import com.valnonix.mobilebankingkit.ui.BaseActivity

@MarkerAnnotation
class InformationBottomSheetActivity : BaseActivity() {

    private lateinit var viewBinding: CardGuidelineBinding

    private lateinit var helpInformation: HelpInformation

    override fun getScreenName(): String {
        return ""
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewBinding = CardGuidelineBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)

        viewBinding.container.setBottomSystemBarPadding()

        setLogoutMenuEnabled(enabled = false)
        setIdleTimeoutEnabled(enabled = false)

        // From Android 13 (TIRAMISU) the typed getParcelableExtra is used. Older versions use the
        // deprecated untyped call with a safe cast, so an extra of any other type also gives null.
        val extras: HelpInformation? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra("helpinformation", HelpInformation::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getParcelableExtra<Parcelable>("helpinformation") as? HelpInformation
        }

        if (extras != null) {
            helpInformation = extras
        } else {
            finish()
            // Returning here keeps the code below from reading helpInformation, which is never
            // assigned on this path.
            return
        }

        viewBinding.subtitleText.text = getString(helpInformation.titleId)
        viewBinding.titleText.setHtmlText(this, htmlString = getString(helpInformation.contentId))
        viewBinding.dividerView.setVisible(visible = helpInformation.showDivider)

        viewBinding.iconImage.setOnClickListener { onCloseClicked() }
    }

    private fun onCloseClicked() {
        finish()
    }
}
