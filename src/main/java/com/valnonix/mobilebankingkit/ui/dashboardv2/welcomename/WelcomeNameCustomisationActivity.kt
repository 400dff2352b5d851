/*
 * Collects a preferred name on a Compose screen and saves it through the user service. The typed
 * text and the button's enabled flag live in two remembered Compose states; the screen's callbacks
 * update them, and continuing records an analytics event, saves any non-blank name and then closes
 * the activity.
 */
package com.valnonix.mobilebankingkit.ui.dashboardv2.welcomename

import analytics.AnalyticsTracker
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import app.dashboard.welcomename.WelcomeNameScreen
import app.resources.ResourceIds
import com.valnonix.mobilebankingkit.service.ServiceLocator
import com.valnonix.mobilebankingkit.ui.BaseActivity

class WelcomeNameCustomisationActivity : BaseActivity() {
    override fun getScreenName(): String {
        return getString(ResourceIds.i5)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setAutoLogoutAllowed(true)

        setContent {
            // remember keeps these values across recompositions only, so recreating the activity
            // starts again with empty text and a disabled button.
            val textState = remember { mutableStateOf("") }
            val isButtonEnabledState = remember { mutableStateOf(false) }

            // onNameChanged maps null to "". The button is enabled for any non-empty text,
            // including whitespace only.
            WelcomeNameScreen(
                title = title.toString(),
                name = textState.value,
                onNameChanged = { newText ->
                    textState.value = newText ?: ""
                    isButtonEnabledState.value = !newText.isNullOrEmpty()
                },
                isError = !isButtonEnabledState.value,
                onDone = {
                    textState.value = ""
                    isButtonEnabledState.value = false
                },
                onContinue = {
                    trackSubmit()
                    saveName(textState.value)
                }
            )
        }
    }

    /**
     * Sends the event with two string resources and a null third argument; onContinue calls it
     * before saveName, so the event is recorded even when the name is blank and nothing is saved.
     */
    private fun trackSubmit() {
        AnalyticsTracker.instance.trackEvent(
            getString(ResourceIds.i6),
            getString(ResourceIds.Q5),
            null
        )
    }

    private fun saveName(name: String) {
        // Whitespace-only text such as "  " can enable the button but is not saved; the activity
        // finishes either way.
        if (!name.isBlank()) {
            // A new user service is obtained from ServiceLocator for each save.
            val authService = ServiceLocator.createUserService()
            authService.setPreferredName(name)
        }
        finish()
    }
}
