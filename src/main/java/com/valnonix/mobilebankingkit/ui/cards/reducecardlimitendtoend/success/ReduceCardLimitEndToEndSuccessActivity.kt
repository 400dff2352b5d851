/*
 * Shows the success screen after a card limit reduction, formatting the requested limit from the
 * launching intent as currency inside a message and showing it with customer service contact text
 * in a Compose screen.
 */
package com.valnonix.mobilebankingkit.ui.cards.reducecardlimitendtoend.success

import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import com.valnonix.mobilebankingkit.ui.BaseActivity
import app.deeplink.DeepLinkParser
import reducecardlimit.ReduceCardLimitEndToEndSuccessScreen
import app.resources.ResourceIds
import app.util.formatCurrency
import app.util.intentForDeepLink

class ReduceCardLimitEndToEndSuccessActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setAutoLogoutAllowed(true)
        setLogoutMenuEnabled(false)

        // A missing "requestedLimit" extra falls back to 0.0, so the message then shows a
        // formatted zero instead of failing.
        val balance = intent.getDoubleExtra("requestedLimit", 0.0)
        val message = getString(
            ResourceIds.reduceLimitSuccessMessage,
            formatCurrency(balance)
        )
        val body = getString(ResourceIds.reduceLimitSuccessContactInfo, getString(ResourceIds.customerServicePhoneUri))

        setContent {
            // Dismissing the screen reports RESULT_OK and finishes, so the launching activity
            // learns the flow completed.
            ReduceCardLimitEndToEndSuccessScreen(title.toString(), message, body) {
                setResult(RESULT_OK)
                finish()
            }
        }
    }

    // Returns to the dashboard, clearing the activities above it.
    override fun closeScreen() {
        // If the deep link does not resolve, no activity is started.
        DeepLinkParser.resolve(DEEP_LINK)?.let {
            resolvedDeepLink ->
            startActivity(intentForDeepLink(resolvedDeepLink).apply {
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            })
        }
    }

    override fun getScreenName(): String {
        return getString(ResourceIds.reduceLimitSuccessScreenName)
    }

    companion object {
        private const val DEEP_LINK = "mbk://dashboard"
    }
}
