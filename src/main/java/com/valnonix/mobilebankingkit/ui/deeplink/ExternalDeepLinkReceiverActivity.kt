/*
 * Receives an external link or a shortcut launch, runs push setup, and forwards to the resolved
 * screen while staying invisible. onCreate first initializes PushSetup and passes the Parse
 * installation only when that toggle is on. It then reads the link, logs and reports shortcut use,
 * and starts either the resolved destination or the dashboard link. Each start passes through the
 * overridden startActivity, which finishes this activity only when the user is authenticated or
 * the target class carries MarkerAnnotation; otherwise it stays until handleAuthResult runs.
 */
package com.valnonix.mobilebankingkit.ui.deeplink

import analytics.AnalyticsTracker
import android.content.Intent
import android.content.pm.ShortcutManager
import android.os.Bundle
import androidx.activity.result.ActivityResult
import app.annotations.MarkerAnnotation
import com.valnonix.mobilebankingkit.R
import com.valnonix.mobilebankingkit.service.ServiceLocator
import com.valnonix.mobilebankingkit.ui.BaseActivity
import com.parse.ParseInstallation
import app.data.FeatureToggles
import app.deeplink.DeepLinkParser
import app.push.PushSetup
import shortcuts.ShortcutType
import app.util.intentForDeepLink

@MarkerAnnotation
class ExternalDeepLinkReceiverActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        // The invisible theme is applied before super.onCreate so the window is created with it.
        setTheme(R.style.Theme_MobileBankingKit_Invisible)
        super.onCreate(savedInstanceState)

        val featureToggles = FeatureToggles.getInstance()
        PushSetup(
            configProvider = featureToggles,
            configService = ServiceLocator.getNetworkMonitor(),
            cloudMessagingService = ServiceLocator.createTokenStore(),
            installation = if (featureToggles.isParseEnabled()) {
                ParseInstallation.getCurrentInstallation()
            } else {
                null
            }
        ).initialize()

        // An explicit deepLinkUrl extra wins over the intent's data URI; both may be null, and
        // resolve is then called with null.
        val deepLinkUrl = intent.getStringExtra("deepLinkUrl") ?: intent.dataString
        val isShortcut = intent.getBooleanExtra("isShortcut", false)
        val resolvedDestination = DeepLinkParser.resolve(deepLinkUrl)
        val shortcutType = deepLinkUrl?.let { ShortcutType.fromUrl(it) }

        // shortcutType is non-null only when deepLinkUrl is, which keeps the !! below from
        // throwing.
        if (isShortcut && shortcutType != null) {
            AnalyticsTracker.instance.trackEvent(
                getString(R.string.event_category_shortcut),
                getString(shortcutType.labelRes),
                null
            )
            getSystemService(ShortcutManager::class.java)?.reportShortcutUsed(deepLinkUrl!!)
        }

        if (resolvedDestination != null) {
            // A destination with a targetClass gets an explicit intent, otherwise an implicit one
            // built from its action and uri; a bundle, when present, replaces every extra on it.
            val resolvedIntent = resolvedDestination.targetClass?.let { Intent(this, it) }
                ?: Intent(resolvedDestination.action, resolvedDestination.uri)
            resolvedDestination.bundle?.let { resolvedIntent.replaceExtras(it) }
            startActivity(resolvedIntent)
        } else {
            DeepLinkParser.resolve("mbk://dashboard")?.let {
                startActivity(intentForDeepLink(it))
            }
        }
    }

    override fun getScreenName(): String = ""

    override fun startActivity(destinationIntent: Intent) {
        super.startActivity(destinationIntent)
        destinationIntent.component?.className
            ?.let { Class.forName(it) }
            ?.takeIf { ServiceLocator.createUserService().isAuthenticated() || it.isAnnotationPresent(MarkerAnnotation::class.java) }
            ?.run { finish() }
    }

    override fun handleAuthResult(requestCode: Int, result: ActivityResult) {
        super.handleAuthResult(requestCode, result)
        finish()
    }
}
