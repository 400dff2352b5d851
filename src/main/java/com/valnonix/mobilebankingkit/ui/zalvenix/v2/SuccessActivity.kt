/*
 * Shows the confirmation screen after a round-ups change. onCreate reads the KEY_ACTION int extra
 * to pick the heading and description strings, and also the title for an edit, then renders them
 * through ZalveNixV2SuccessScreen with Compose. Closing the screen and the "maybe later" button
 * both navigate the same way: they resolve an app deep link into an intent flagged
 * FLAG_ACTIVITY_CLEAR_TOP. If the link resolves to null, nothing is started and this screen stays
 * open.
 */
package com.valnonix.mobilebankingkit.ui.zalvenix.v2

import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.ui.res.booleanResource
import app.deeplink.DeepLinkParser
import app.resources.ResourceIds
import app.resources.ViewIds
import app.galrotia.ZalveNixV2SuccessScreen
import app.util.IntentUtils
import com.valnonix.mobilebankingkit.ui.BaseActivity

class SuccessActivity : BaseActivity() {

    override fun getScreenName(): String {
        return getString(ResourceIds.zalveNixSuccessScreenName)
    }


    /**
     * Because of FLAG_ACTIVITY_CLEAR_TOP, if the dashboard activity is already in the task, the
     * activities above it are closed, including this one, instead of stacking a new copy.
     */
    override fun closeScreen() {
        val dashboardDeepLink = DeepLinkParser.resolve("mbk://dashboard")
        if (dashboardDeepLink != null) {
            val intent = IntentUtils.intentForDeepLink(this, dashboardDeepLink)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setAutoLogoutAllowed(true)

        // These defaults equal the create strings. A missing extra maps to ACTION_RU_CREATE, and
        // any value other than 0, 1 or 2 matches no branch and keeps these values.
        var descTextRes: String = getString(ResourceIds.zalveNixSuccessDescription)
        var headingTextRes: String = getString(ResourceIds.zalveNixSuccessHeading)
        val action = intent.getIntExtra(KEY_ACTION, ACTION_RU_CREATE)
        when (action) {
            ACTION_RU_CREATE -> {
                descTextRes = getString(ResourceIds.zalveNixSuccessDescription)
                headingTextRes = getString(ResourceIds.zalveNixSuccessHeading)
            }

            ACTION_RU_EDIT -> {
                // Only the edit case changes the title, and the composable later reads it through
                // title.toString().
                setTitle(getString(ResourceIds.zalveNixEditTitle))
                descTextRes = getString(ResourceIds.zalveNixSuccessEditDescription)
                headingTextRes = getString(ResourceIds.zalveNixSuccessHeading)
            }

            ACTION_RU_DISABLE -> {
                descTextRes = getString(ResourceIds.zalveNixSuccessDisableDescription)
                headingTextRes = getString(ResourceIds.zalveNixSuccessDisableHeading)
            }
        }

        setContent   {
            ZalveNixV2SuccessScreen(
                title = title.toString(),
                showBackArrow = booleanResource(ViewIds.showZalveNixIcon),
                successTitle = headingTextRes,
                successMessage = descTextRes,
                onClickMaybeLater = ::openZalveNixSettings,
            )
        }
    }


    /**
     * Works like closeScreen but targets the round-ups settings link, and a null resolution is
     * likewise ignored.
     */
    private fun openZalveNixSettings() {
        val settingsDeepLink = DeepLinkParser.resolve("mbk://settings/roundupsv2")
        if (settingsDeepLink != null) {
            val intent = IntentUtils.intentForDeepLink(this, settingsDeepLink)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            startActivity(intent)
        }
    }

    companion object {
        // Intent extra telling which round-ups change was just completed
        const val KEY_ACTION = "action_key"
        /**
         * onCreate matches these values. RoundUpAmountActivity.showProgress sends only CREATE or
         * EDIT.
         */
        const val ACTION_RU_CREATE = 0
        const val ACTION_RU_EDIT = 1
        const val ACTION_RU_DISABLE = 2
    }
}
