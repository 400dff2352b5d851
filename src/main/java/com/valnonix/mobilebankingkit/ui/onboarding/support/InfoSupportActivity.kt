/*
 * Shows a Compose support screen in which each tapped option's URL is resolved as a deep link and
 * opened, after which this screen closes. The logout menu is hidden here.
 */
package com.valnonix.mobilebankingkit.ui.onboarding.support

import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import app.annotations.MarkerAnnotation
import app.contact.infoSupportScreen
import app.deeplink.DeepLinkParser
import app.resources.StringResources
import com.valnonix.mobilebankingkit.ui.BaseActivity

@MarkerAnnotation
class InfoSupportActivity : BaseActivity() {

    private fun routeTo(option: String) {
        // An option that does not resolve does nothing, and the screen stays open.
        DeepLinkParser.resolve(option)?.let { deepLink ->
            val cls = deepLink.targetClass
            val action = deepLink.action
            val data = deepLink.uri
            // An explicit target class takes priority over an action plus URI; if neither is
            // present, nothing starts but finish still runs.
            when {
                cls != null -> Intent(this, cls).apply {
                    // replaceExtras swaps out all extras for the deep link's bundle.
                    deepLink.bundle?.let { replaceExtras(it) }
                }.also { startActivity(it) }

                action != null && data != null -> Intent(action, data).also { startActivity(it) }
            }
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setLogoutMenuEnabled(false)
        setContent {
            infoSupportScreen(title = title.toString()) { option ->
                routeTo(option.url)
            }
        }
    }

    override fun getScreenName() = getString(StringResources.infoSupportScreenName)
}
