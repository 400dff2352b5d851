/*
 * Shows a document inside a WebView by putting the URL extra into the pdfViewerUrlFormat string
 * and loading the result with JavaScript on and no cache. The screen title and analytics label
 * also come from Intent extras. When a page finishes, the client reloads it if it has zero content
 * height; otherwise it hides the loading view and runs a script that removes one element. The
 * cache is cleared after every finish, and every navigation request is refused.
 */
package com.valnonix.mobilebankingkit.ui.accounts.nativeopenaccount

import android.os.Bundle
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import app.ui.binding.WebViewOverlayBinding
import com.valnonix.mobilebankingkit.ui.BaseActivity
import resources.StringResources
import app.util.setTopBottomInsetPadding
import app.util.setVisible

class PdfWebviewActivity : BaseActivity() {
    private lateinit var viewBinding : WebViewOverlayBinding

    private val webViewClient = object : WebViewClient() {
        override fun onPageFinished(view: WebView?, url: String?) {
            // An empty page is loaded again
            if(view!=null && view.contentHeight == 0)
                view.reload()
            else {
                viewBinding.loadingView.setVisible(false)
                // Removes an element of the loaded page by its class
                view?.loadUrl("javascript:(function() {document.querySelector('[class=\"ndfHFb-c4YZDc-Wrql6b\"]').remove();})()");
            }
            // Runs after both branches, together with LOAD_NO_CACHE below, so no page data is kept
            // between loads.
            view?.clearCache(true)
        }

        // Returning true for every request keeps the WebView on the first page and stops it
        // following links.
        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?) = true
    }

    private var trackingLabel : String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewBinding = WebViewOverlayBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)

        setAutoLogoutAllowed(true)
        setLogoutMenuEnabled(false)
        setSupportActionBar(viewBinding.includedRow.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        viewBinding.root.setTopBottomInsetPadding()

        trackingLabel = intent.getStringExtra("gaScreenTrackingLabel")
        val title = intent.getStringExtra("Title")
        if (title != null) {
            setTitle(title)
        }
        val url = intent.getStringExtra("URL")
        // Without a URL nothing loads and the loading view never appears.
        if (url != null) {
            viewBinding.loadingView.setVisible(true)
            viewBinding.webView.webViewClient = webViewClient
            viewBinding.webView.settings.javaScriptEnabled = true
            viewBinding.webView.settings.cacheMode = WebSettings.LOAD_NO_CACHE
            viewBinding.webView.loadUrl(getString(StringResources.pdfViewerUrlFormat, url))
        }
    }

    /**
     * With no tracking label extra the screen name is an empty string.
     */
    override fun getScreenName() = trackingLabel ?: ""
}
