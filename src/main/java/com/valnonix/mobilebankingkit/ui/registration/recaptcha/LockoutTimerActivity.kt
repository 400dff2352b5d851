/*
 * Shows a Compose lockout-timer screen fed by LockoutTimerViewModel, which is registered as a
 * lifecycle observer so it receives this activity's lifecycle events. The first action restarts
 * RegistrationActivity and closes this screen. The second resolves the call-us deep link and
 * starts an activity for it, doing nothing if the link does not resolve.
 */
package com.valnonix.mobilebankingkit.ui.registration.recaptcha

import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.annotations.MarkerAnnotation
import app.deeplink.DeepLinkParser
import app.ui.recaptcha.LockoutTimerScreen
import app.ui.recaptcha.LockoutTimerViewModel
import resources.R
import com.valnonix.mobilebankingkit.ui.BaseActivity
import com.valnonix.mobilebankingkit.ui.registration.RegistrationActivity

@MarkerAnnotation
internal class LockoutTimerActivity : BaseActivity() {

    private val viewModel: LockoutTimerViewModel by viewModels<LockoutTimerViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setLogoutMenuEnabled(false)
        lifecycle.addObserver(viewModel)

        setContent {
            // Collection follows the lifecycle, so the screen stops receiving state while the
            // activity is below STARTED and recomposes with each new value.
            val uiState = viewModel.getUiState().collectAsStateWithLifecycle()

            LockoutTimerScreen(
                title = title.toString(),
                uiState = uiState.value,
                onFirstAction = { onReturnToRegistration(this) },
                onSecondAction = { onCallUsClicked(this) }
            )
        }
    }

    private fun onReturnToRegistration(client: LockoutTimerActivity) {
        val registrationIntent = Intent(client, RegistrationActivity::class.java)
        // The flag passes whatever result RegistrationActivity sets on to the activity that
        // started this one, since this screen finishes right after.
        registrationIntent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT)
        client.startActivityDirectly(registrationIntent)
        client.finish()
    }

    private fun onCallUsClicked(client: LockoutTimerActivity) {
        val callUsDeeplink = DeepLinkParser.resolve("mbk://contact/callus")
        callUsDeeplink?.let {
            client.startActivity(Intent(it.action, it.uri))
        }
    }

    override fun getScreenName(): String {
        return getString(R.string.eventRecaptchaTimerPage)
    }
}
