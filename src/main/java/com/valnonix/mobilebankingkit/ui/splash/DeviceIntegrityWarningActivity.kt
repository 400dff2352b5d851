package com.valnonix.mobilebankingkit.ui.splash

import analytics.AnalyticsTracker
import android.os.Bundle
import androidx.activity.compose.setContent
import app.annotations.MarkerAnnotation
import app.resources.ResourceIds
import app.splash.DeviceIntegrityWarningScreen
import app.state.AppEventStore
import androidx.core.view.WindowCompat
import app.util.intentForUri
import com.valnonix.mobilebankingkit.ui.BaseActivity

/**
 * Warns that the device appears to be rooted or jailbroken. The user can open
 * the configured link or accept and proceed, which closes this screen.
 */
@MarkerAnnotation
public class DeviceIntegrityWarningActivity : BaseActivity() {

    /** Returns the screen name. */
    override fun getScreenName(): String = getString(ResourceIds.device_integrity_warning_screen_name)

    /** Does nothing on this screen. */
    override fun closeScreen() = Unit

    /** Builds warning UI with link and accept actions. */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The verdict is cleared here, once the warning shows, not by the screen that asked for
        // it: every screen still collecting the verdict then asks, and the one in front is heard.
        AppEventStore.reset()
        // The window no longer fits the system bars, so the composable screen has to apply its own
        // insets.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        setContent {
            // The link action starts nothing when intentForUri returns null. Accepting logs one
            // analytics event, then finishes this activity.
            DeviceIntegrityWarningScreen(
                openAppSettings = {
                    intentForUri(getString(ResourceIds.device_integrity_link))?.let(::startActivity)
                },
                onAcceptClicked = {
                    AnalyticsTracker.instance.trackEvent(
                        "Jailbreak or Root Detection",
                        "Accept and proceed button tapped",
                        null
                    )
                    finish()
                }
            )
        }
    }
}
