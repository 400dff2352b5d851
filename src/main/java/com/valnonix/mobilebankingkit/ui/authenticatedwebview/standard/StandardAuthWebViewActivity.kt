/*
 * Hosts an authenticated web page in a full-screen layout whose toolbar shows the up button.
 * onCreate inflates the layout and assigns the web view and loading overlay that the base class
 * declares.
 */
package com.valnonix.mobilebankingkit.ui.authenticatedwebview.standard

import android.os.Bundle
import android.webkit.WebView
import app.ui.binding.WebPageBinding2
import app.util.setTopBottomSystemBarPadding
import com.valnonix.mobilebankingkit.ui.authenticatedwebview.base.BaseAuthWebViewActivity
import com.valnonix.mobilebankingkit.ui.customview.LoadingOverlayView

/**
 * This class is for showing web page in [android.webkit.WebView].
 *
 * @constructor Create empty Standard auth web view
 */
open class StandardAuthWebViewActivity : BaseAuthWebViewActivity() {

    private lateinit var viewBinding: WebPageBinding2

    override lateinit var loadingOverlay: LoadingOverlayView
    override lateinit var webView: WebView

    override fun onCreate(savedInstanceState: Bundle?) {
        viewBinding = WebPageBinding2.inflate(layoutInflater)
        setContentView(viewBinding.root)

        setSupportActionBar(viewBinding.header.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        viewBinding.body.setTopBottomSystemBarPadding()

        webView = viewBinding.webView
        loadingOverlay = viewBinding.loadingOverlay

        // Both lateinit properties are assigned above, so they are already set when the base
        // class's onCreate runs.
        super.onCreate(savedInstanceState)
    }
}
