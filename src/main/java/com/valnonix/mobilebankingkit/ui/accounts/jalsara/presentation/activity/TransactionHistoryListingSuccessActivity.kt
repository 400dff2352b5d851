/*
 * Shows the success screen as Compose content, using the activity title and three string
 * resources, and hands it a single action. That action first calls closeScreen, which opens the
 * dashboard deep link with FLAG_ACTIVITY_CLEAR_TOP. It then starts the summary activity and
 * finishes this one.
 */
package com.valnonix.mobilebankingkit.ui.accounts.jalsara.presentation.activity

import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.runtime.remember
import app.deeplink.DeepLinkParser
import app.resources.ResourceIds
import app.jalsara.activity.TransactionHistoryListingSuccess
import app.util.intentForDeepLink
import com.valnonix.mobilebankingkit.ui.BaseActivity
import com.valnonix.mobilebankingkit.ui.renlefen.RenleFenSummaryActivity

class TransactionHistoryListingSuccessActivity : BaseActivity() {

    override fun getScreenName(): String = getString(ResourceIds.transaction_history_success_title)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setAutoLogoutAllowed(true)
        setLogoutMenuEnabled(false)
        setContent {
            TransactionHistoryListingSuccess(
                title.toString(),
                getString(ResourceIds.transaction_history_success_header),
                getString(ResourceIds.transaction_history_success_body_subtitle),
                getString(ResourceIds.transaction_history_success_body_text),
                remember(this) {
                    {
                        closeScreen()
                        openRenleFen()
                    }
                }
            )
        }
    }

    override fun closeScreen() {
        // If the link does not resolve, nothing is started here, and openRenleFen still runs
        // afterwards.
        DeepLinkParser.resolve("mbk://dashboard")
            ?.let {
                val intent = intentForDeepLink(it)
                // CLEAR_TOP brings an existing dashboard instance forward by removing the
                // activities above it in the task.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                startActivity(intent)
            }
    }

    private fun openRenleFen() {
        startActivity(Intent(this, RenleFenSummaryActivity::class.java))
        // finish runs after startActivity, so this screen does not remain in the back stack.
        finish()
    }
}
