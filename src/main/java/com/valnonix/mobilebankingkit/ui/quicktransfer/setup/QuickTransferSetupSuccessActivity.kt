/*
 * Shows a success screen once a quick transfer is set up. When the screen is closed, it sends the
 * user to the dashboard through a deep link instead of just finishing. The Compose content gets
 * the activity's title and a boolean resource as its inputs.
 */
package com.valnonix.mobilebankingkit.ui.quicktransfer.setup

import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.ui.res.booleanResource
import app.deeplink.DeepLinkParser
import resources.StringResources
import app.resources.ViewIds
import app.util.IntentUtils
import com.valnonix.mobilebankingkit.ui.BaseActivity
import screens.showSuccessScreen

class QuickTransferSetupSuccessActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setAutoLogoutAllowed(true)

        setContent {
            showSuccessScreen(title.toString(), booleanResource(ViewIds.quickTransferSetupSuccess))
        }
    }

    override fun closeScreen() {
        val targetUri = DeepLinkParser.resolve("mbk://dashboard")
        // If the link cannot be resolved, no activity is started and this screen stays open.
        targetUri?.let {
            val intent = IntentUtils.intentForDeepLink(this, it)
            // CLEAR_TOP finishes the activities above an existing dashboard instance in the task,
            // so going back does not return into the setup screens.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            startActivity(intent)
        }
    }

    override fun getScreenName(): String {
        return getString(StringResources.quickTransferSetupSuccessTitle)
    }
}
