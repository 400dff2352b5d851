/*
 * Shows a licensing web page whose address comes from a string resource, inside a screen with a
 * toolbar offering up navigation and with the base class's logout menu turned off. The title and
 * icon are revealed, and the loading overlay removed, only once the page has finished loading.
 */
package com.valnonix.mobilebankingkit.ui.licensing

import android.webkit.WebView
import android.webkit.WebViewClient
import app.annotations.MarkerAnnotation
import app.resources.StringResources
import app.ui.binding.ImageTextBinding4
import app.util.setBottomInsetPadding
import app.util.setVisible
import android.os.Bundle
import com.valnonix.mobilebankingkit.ui.BaseActivity

@MarkerAnnotation
class LicensingActivity : BaseActivity()
{
    private lateinit var viewBinding : ImageTextBinding4

    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)

        viewBinding = ImageTextBinding4.inflate(layoutInflater)
        setContentView(viewBinding.root)

        setLogoutMenuEnabled(false)

        setSupportActionBar(viewBinding.header.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // Pads the body by the bottom window inset so content is not drawn under the system
        // navigation area.
        viewBinding.body.setBottomInsetPadding()

        viewBinding.webView.loadUrl(getString(StringResources.licensing_url))
        viewBinding.title.text = "Version 10.10b2 PROD"
        viewBinding.webView.settings.javaScriptEnabled = true
        viewBinding.webView.webViewClient = object  : WebViewClient() {
            // Runs after each page load completes, so the header appears only once content is
            // ready.
            override fun onPageFinished(view: WebView?, url: String?) {
                viewBinding.title.setVisible(true)
                viewBinding.icon.setVisible(true)
                viewBinding.loadingOverlay.setVisible(false)
            }
        }
    }

    /**
     * The screen name comes from a string resource rather than being hard-coded.
     */
    override fun getScreenName(): String = getString(StringResources.licensing_screen_name)
}
