package com.valnonix.mobilebankingkit.ui.onboarding.join

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.webkit.CookieManager
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast
import app.annotations.MarkerAnnotation
import app.ui.binding.WebPageBinding
import com.valnonix.mobilebankingkit.ui.BaseActivity
import com.valnonix.mobilebankingkit.ui.customview.LoadingOverlayView
import com.valnonix.mobilebankingkit.ui.registration.RegistrationActivity
import app.core.UrlIntercept
import app.data.FeatureToggles
import app.navigation2.InputValidator
import app.navigation2.MemberNumberRedirector
import app.navigation2.NavigationView2
import app.resources.ResourceIds
import app.util.setTopBottomSystemBarPadding
import app.util.setVisible

/**
 * JoinAuthWebViewActivity handles the authentication process within a WebView and manages the user interface for the loading overlay.
 * It implements the NavigationView2 interface.
 */
@MarkerAnnotation
class JoinAuthWebViewActivity : BaseActivity(), NavigationView2 {

    /**
     * The WebViewClient sets this when it lets a navigation proceed, and the chrome client clears
     * it at 100 percent. Progress events are ignored while it is false.
     */
    private var loadingInProgress = false

    /**
     * Creates and returns a WebViewClient that lets the presenter intercept URLs.
     *
     * @param redirector The presenter that decides whether it handles a URL.
     * @return A WebViewClient that overrides URL loading for URLs the presenter handles.
     */
    private fun createWebViewClient(redirector: InputValidator) : WebViewClient {
        return AuthWebViewClient(redirector, this)
    }

    /**
     * Creates and returns a WebChromeClient to handle progress changes.
     *
     * @return A WebChromeClient that updates the loading overlay.
     */
    private fun createChromeClient() : WebChromeClient {
        return object : WebChromeClient() {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                if (loadingInProgress) {
                    // For example, progress 40 keeps the overlay shown and the flag set. Progress
                    // 100 hides the overlay and clears the flag, so later progress events leave
                    // the overlay alone until the next navigation.
                    loadingOverlay.setVisible(newProgress != 100)
                    loadingInProgress = newProgress != 100
                }
            }
        }
    }

    /**
     * Hides the loading overlay.
     */
    override fun showHome() {
        loadingOverlay.setVisible(false)
    }

    /**
     * Displays the loading overlay.
     */
    override fun showDetails() {
        loadingOverlay.setVisible(true)
    }

    /**
     * Opens the given URL with an ACTION_VIEW intent.
     *
     * @param url The URL to be opened.
     */
    override fun openPage(url: String) {
        val getItemIntent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        startActivity(getItemIntent)
    }

    /**
     * Displays a toast message with the given text.
     *
     * @param message The message to be displayed in the toast.
     */
    override fun showMessage(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show()
    }

    /**
     * If the WebView can go back, it will navigate back in the history.
     * Otherwise, it executes the default close behavior.
     */
    override fun closeScreen() {
        // Back first walks the web history, and the screen closes only once there is no page to
        // return to.
        if (webView.canGoBack()) {
            webView.goBack()
        } else {
            super.closeScreen()
        }
    }

    private lateinit var viewBinding: WebPageBinding
    private lateinit var webView: WebView
    private lateinit var loadingOverlay: LoadingOverlayView
    private lateinit var presenter: InputValidator

    private var authUrl: String? = null

    /**
     * Called when the activity is starting. Initializes the UI components and sets up the WebView
     * with necessary settings and listeners.
     *
     * @param savedInstanceState If non-null, this is a previously saved state of the activity.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewBinding = WebPageBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        viewBinding.root.setTopBottomSystemBarPadding()

        setAutoLogoutAllowed(false)
        webView = viewBinding.webView
        loadingOverlay = viewBinding.loadingOverlay
        presenter = MemberNumberRedirector(this, FeatureToggles.getInstance().domain)

        with(webView) {
            settings.javaScriptEnabled = true
            settings.javaScriptCanOpenWindowsAutomatically = true
            settings.cacheMode = WebSettings.LOAD_NO_CACHE
            webViewClient = createWebViewClient(presenter)
            webChromeClient = createChromeClient()
        }

        // This is null when the extra is missing, and the WebView then stays empty.
        authUrl = intent.getStringExtra("auth_webview_url")

        // Start from a clean cookie state before loading the URL with the API key header
        CookieManager.getInstance().removeAllCookies { success ->
            CookieManager.getInstance().flush()
            // This runs in the removal callback, so the page loads only after the cookies are
            // cleared. The success flag is ignored, so the page loads even if removal failed.
            authUrl?.let { link ->
                val key = FeatureToggles.getInstance().apiKey
                // The API key header is sent only with this first request. Pages the WebView
                // navigates to afterwards are requested without it.
                webView.loadUrl(link, mapOf("MP-API-KEY" to key))
            }
        }
    }

    /**
     * Handles activity destruction.
     *
     * This function is called when the activity is being destroyed.
     * It ensures proper cleanup of resources and components.
     */
    override fun onDestroy() {
        // Free WebView resources here
        webView.destroy()
        super.onDestroy()
    }

    /**
     * Provides the screen name used for this WebView screen.
     *
     * @return A String representing the screen name.
     */
    override fun getScreenName(): String {
        return getString(ResourceIds.join_auth_screen_name) + formatScreenTitle(title)
    }

    /**
     * WebViewClient that clears the WebView cache when a page has finished loading
     * and lets the presenter intercept URLs before they are loaded.
     */
    class AuthWebViewClient(
        private val redirector: InputValidator,
        private val activity: JoinAuthWebViewActivity
    )
        : WebViewClient() {

        override fun onPageFinished(
            view: WebView?,
            url: String?
        ) {
            super.onPageFinished(view, url)
            // The cache, including disk files, is cleared after every finished page, on top of
            // loading with LOAD_NO_CACHE.
            view?.clearCache(true)
        }

        @UrlIntercept
        override fun shouldOverrideUrlLoading(
            view: WebView?,
            link: String?
        ): Boolean {
            // A null URL and a URL the presenter handled both fall through to ?: true, which stops
            // the WebView from loading it. Only false lets the load proceed and turns on the
            // loading overlay.
            return link?.let { url ->

                // the presenter handled the URL, so the WebView must not load it
                val validated = redirector.isValid(url)
                if (validated) return@let null

                // let the WebView load the URL and show the loading overlay meanwhile
                activity.loadingInProgress = true
                false
            } ?: true
        }

        /**
         * This makes the same decision for the request-based callback. The string overload is
         * still called on older Android versions, so both overloads must stay in step.
         */
        override fun shouldOverrideUrlLoading(
            view: WebView?,
            request: WebResourceRequest?
        ): Boolean {
            return request?.let { resource ->

                // the presenter handled the URL, so the WebView must not load it
                val validated = redirector.isValid(resource.url.toString())
                if (validated) return@let null

                // let the WebView load the URL and show the loading overlay meanwhile
                activity.loadingInProgress = true
                false
            } ?: true
        }
    }

    /**
     * Starts the RegistrationActivity with the given member number and finishes with RESULT_OK.
     *
     * @param memberNo The member number passed on to the registration.
     */
    override fun showAlert(memberNo: String) {
        val registrationIntent = Intent(this, RegistrationActivity::class.java)
        registrationIntent.putExtra("registration_member_no", memberNo)
        startActivity(registrationIntent)
        // RESULT_OK is set before finishing so the onboarding screen that launched this one
        // continues to the dashboard.
        setResult(RESULT_OK)
        finish()
    }
}
