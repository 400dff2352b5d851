/*
 * Shows a Compose warning screen with two actions. Closing reports RESULT_OK and finishes; the
 * other action resolves the call-us deep link and starts an activity for it. The logout menu is
 * turned off for this screen.
 */
package com.valnonix.mobilebankingkit.ui.registration.recaptcha

import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.ui.res.stringResource
import app.annotations.MarkerAnnotation
import app.deeplink.DeepLinkParser
import app.ui.recaptcha.ClientWarningScreen
import resources.R
import com.valnonix.mobilebankingkit.ui.BaseActivity

@MarkerAnnotation
internal class ClientWarningActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setLogoutMenuEnabled(false)

        // Inside the composable lambda, this still refers to the activity, which the click
        // handlers receive as client.
        setContent {
            ClientWarningScreen(
                title = title.toString(),
                heading = stringResource(id = R.string.client_warning_message),
                message = stringResource(id = R.string.client_warning_call_us),
                onPrimaryClick = { onCloseClicked(this) },
                onSecondaryClick = { onCallUsClicked(this) }
            )
        }
    }

    private fun onCloseClicked(client: ClientWarningActivity) {
        client.setResult(RESULT_OK)
        client.finish()
    }

    private fun onCallUsClicked(client: ClientWarningActivity) {
        val callUsDeeplink = DeepLinkParser.resolve("mbk://contact/callus")
        // If the deep link cannot be resolved, the tap does nothing and the screen stays open.
        callUsDeeplink?.let {
            client.startActivity(Intent(it.action, it.uri))
        }
    }

    override fun getScreenName(): String {
        return getString(R.string.eventRecaptchaClientWarningPage)
    }
}
