/*
 * Shows a document in a WebView, or hands PDF URLs to an external viewer, and can collect
 * acceptance of terms. onCreate reads the intent extras and configures a WebViewClient. That
 * client sends tel and mailto links to system apps and, when externalLinks is true, sends other
 * hosted links to a browser. The accept button appears only on mandatory screens. acceptTerms then
 * finishes with RESULT_OK, accepting on the server first if the session requires it, or logs out
 * when there is no session. Back steps through WebView history first, while Home on a mandatory
 * screen returns result code 106.
 */
package com.valnonix.mobilebankingkit.ui.webview

import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Button
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import analytics.AnalyticsTracker
import app.data.FeatureToggles
import app.resources.ResourceIdsPrimary
import app.resources.ViewIds2
import app.util.setBottomInsetPadding
import com.valnonix.mobilebankingkit.service.ServiceLocator
import com.valnonix.mobilebankingkit.ui.BaseActivity
import com.valnonix.mobilebankingkit.ui.customview.LoadingOverlayView
import app.logging.Logger2

class InformationActivity : BaseActivity() {
    /**
     * Stays null when there is no URL or a PDF was handed off, so closeScreen goes straight to the
     * base behaviour.
     */
    private var webView: WebView? = null
    private var acceptButton: Button? = null
    private var loadingOverlay: LoadingOverlayView? = null
    /**
     * Read from the "Mandatory" extra. It controls accept button visibility, the idle timeout, the
     * 106 result on Home, and the clearing of the accepted version in closeScreen.
     */
    private var mandatory: Boolean = false
    private var isRegister: Boolean = false

    /**
     * The button is disabled and the overlay shown before any branch, so a second tap cannot start
     * another request. Only the server path re-enables them; the other paths finish or log out.
     */
    private fun acceptTerms() {
        acceptButton?.isEnabled = false
        loadingOverlay?.visibility = View.VISIBLE

        // internal screen to be closed with success
        if (this.localTerms) {
            setResult(RESULT_OK)
            finish()
            return
        }

        val activity = this
        val cliSession = ServiceLocator.createUserService().getSession()
        // Without a session nothing can be accepted, so the user is logged out instead.
        if (cliSession != null) {
            //If needed, accept terms in server
            if (cliSession.acceptTermIsRequired) {
                // doFinally runs once the request ends, on success or failure, so the button and
                // overlay are reset either way.
                ServiceLocator.createUserService()
                    .acceptTerms()
                    // enable again
                    .doFinally { resetAcceptButton(activity) }
                    .subscribe(
                        {
                            // The same four steps as the no-server branch below, run only after
                            // the server confirms.
                            AnalyticsTracker.instance.trackEvent("Terms", "Accepted", null)
                            ServiceLocator.createAuthService().saveAcceptedTermsVersion()
                            setResult(RESULT_OK)
                            finish()
                        },
                        { throwable: Throwable ->
                            Logger2.logError(throwable)
                            // On failure the screen stays open with the button re-enabled, so the
                            // user can retry.
                            showError(throwable)
                        })
            } else {
                AnalyticsTracker.instance.trackEvent("Terms", "Accepted", null)
                ServiceLocator.createAuthService().saveAcceptedTermsVersion()
                setResult(RESULT_OK)
                finish()
            }
        } else {
            // The flag is set before logout() is called.
            BaseActivity.logoutPending = true
            logout()
        }
    }

    override fun closeScreen() {
        // The check runs before the history step below. So on a mandatory register screen where
        // skipping is not allowed, even a Back that only goes back one web page clears the
        // accepted version.
        if (this.mandatory) {
            if (this.isRegister) {
                // Terms that can't be skipped stay pending: the accepted version is forgotten.
                if (!FeatureToggles.getInstance().isTermsSkipAllowed()) {
                    ServiceLocator.createAuthService().clearAcceptedTermsVersion()
                }
            }
        }
        if (this.webView != null) {
            // While the WebView has history, Back moves back a page and the screen stays open.
            if (this.webView!!.canGoBack()) {
                this.webView!!.goBack()
                return
            }
        }
        return super.closeScreen()
    }

    protected override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The idle timeout is off by default and turned back on below only for mandatory screens.
        setIdleTimeoutEnabled(false)
        setLogoutMenuEnabled(false)

        // ExternalLinks defaults to true and LocalTerms to false; externalLinks may be overridden
        // below.
        this.externalLinks = intent.getBooleanExtra("ExternalLinks", true)
        this.localTerms = intent.getBooleanExtra("LocalTerms", false)
        // Retrieve URL
        val url = intent.getStringExtra("URL")

        // open PDF in external reader
        if (url != null && url.endsWith(".pdf")) {
            // The ".pdf" test is case-sensitive, so a URL ending in ".PDF" loads in the WebView
            // instead.
            val urlIntent = Intent(Intent.ACTION_VIEW)
            urlIntent.setDataAndType(Uri.parse(url), "application/pdf")

            //Validate customer has a PDF reader app installed
            val packageManager: PackageManager = packageManager
            val systemApps: MutableList<ResolveInfo?>
            // From API 33, queryIntentActivities takes ResolveInfoFlags; older versions use the
            // int flag overload.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                systemApps = packageManager.queryIntentActivities(
                    urlIntent,
                    PackageManager.ResolveInfoFlags.of(PackageManager.MATCH_ALL.toLong())
                )
            } else {
                systemApps = packageManager.queryIntentActivities(
                    urlIntent,
                    PackageManager.MATCH_ALL
                )
            }
            if (systemApps.isNotEmpty()) {
                startActivity(urlIntent)
            } else {
                // If no app claims the PDF type, a plain ACTION_VIEW of the URI is tried so
                // another handler, such as a browser, can open it.
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
            }
            // The screen finishes in both cases, so its layout is never shown for a PDF.
            finish()
            return
        }

        setContentView(ResourceIdsPrimary.web_view)
        this.loadingOverlay = findViewById<View>(ViewIds2.loading_overlay) as LoadingOverlayView
        setSupportActionBar(findViewById<Toolbar?>(ViewIds2.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        //listen for insets
        findViewById<ConstraintLayout?>(ViewIds2.parent_layout)!!.setBottomInsetPadding()

        // With no URL there is no WebView; the screen still gets its title and accept button.
        if (url != null) {
            this.webView = findViewById<View>(ViewIds2.web_content) as WebView

            // Allow JavaScript
            val settings = this.webView?.getSettings()
            if (settings != null) {
                settings.setJavaScriptEnabled(true)
                // No-cache loading, together with clearCache in onPageFinished, keeps each visit
                // from reusing stored content.
                settings.setCacheMode(WebSettings.LOAD_NO_CACHE)
            }

            val protocol = url.substring(0, 5)
            if (!protocol.startsWith("file:", ignoreCase = true)) {
                // display loading overlay, until URL is loaded
                this.loadingOverlay?.visibility = View.VISIBLE
            }
            // Any http or https URL turns external links off, so the ExternalLinks extra only
            // matters for other schemes such as file.
            if (url.contains("https://") || url.contains("http://")) {
                this.externalLinks = false
            }

            this.webView?.setWebViewClient(object : WebViewClient() {
                override fun onPageFinished(view: WebView, url: String) {
                    // hide loading overlay
                    loadingOverlay?.visibility = View.GONE
                    view.clearCache(true)
                }

                override fun shouldOverrideUrlLoading(
                    view: WebView,
                    request: WebResourceRequest
                ): Boolean {
                    val requestUrl = request.getUrl().toString()
                    val requestHost = request.getUrl().getHost()

                    // Matched with contains, so "tel:" anywhere in the URL sends it to the dialer;
                    // ACTION_DIAL only pre-fills the number.
                    if (requestUrl.contains("tel:")) {
                        // ACTION_DIAL - Does not require permissions ACTION_CALL requires permission android.permission.CALL_PHONE
                        startActivity(
                            Intent(
                                Intent.ACTION_DIAL,
                                Uri.parse(requestUrl)
                            )
                        )
                        return true
                    }

                    if (requestUrl.contains("mailto:")) {
                        startActivity(
                            Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse(requestUrl)
                            )
                        )
                        return true
                    }

                    // Intercept links (http, https, ...) to call an external browser
                    if (requestHost.isNullOrEmpty()) {
                        // URLs without a host, such as file ones, always load inside the WebView.
                        return false
                    }

                    // If the page's own URL starts with the requested one, the request stays
                    // inside. For example, a page URL of "…/terms/full" lets a link to "…/terms"
                    // load here.
                    if (url.startsWith(requestUrl, ignoreCase = true)) {
                        return false
                    }

                    // Only reached for hosted links that are not a prefix of the page URL, and
                    // only when externalLinks is still true.
                    if (externalLinks) {
                        startActivity(
                            Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse(requestUrl)
                            )
                        )
                        return true
                    }

                    // Returning false lets the WebView load the link itself.
                    return false
                }
            })

            this.webView?.loadUrl(url)
        }

        this.screenTitle = intent.getStringExtra("Title")
        this.gaScreenTrackingLabel = intent.getStringExtra("gaScreenTrackingLabel")

        if (this.screenTitle != null) {
            setTitle(this.screenTitle)
        }

        this.mandatory =
            intent.getBooleanExtra("Mandatory", false)
        this.isRegister =
            intent.getBooleanExtra("IsRegister", false)
        // Mandatory terms screens get the idle timeout back.
        if (this.mandatory) {
            // activate idle timer
            this.setIdleTimeoutEnabled(true)
        }

        this.acceptButton =
            findViewById<View>(ViewIds2.accept_button) as Button
        if (this.acceptButton != null) {
            // The button is visible only for mandatory screens and hidden for plain information
            // pages.
            this.acceptButton!!.visibility =
                (if (this.mandatory) View.VISIBLE else View.GONE)
            this.acceptButton!!.setOnClickListener { onAcceptClicked(it) }
        }
    }

    //region Options menu and Toolbar

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.getItemId()

        // For Home, super.closeScreen() is called directly, skipping this class's override. So
        // there is no WebView back step and the accepted version is not cleared. The base handler
        // still runs afterwards.
        if (id == android.R.id.home) {
            if (this.mandatory) {
                setResult(106)
            }
            super.closeScreen()
        }
        return super.onOptionsItemSelected(item)
    }

    private fun onAcceptClicked(view: View?) {
        acceptTerms()
    }

    override fun getScreenName(): String {
        // With no "gaScreenTrackingLabel" extra, the screen name is the empty string.
        return this.gaScreenTrackingLabel ?: ""
    }

    private var screenTitle: String? = null
    private var gaScreenTrackingLabel: String? = null

    private var externalLinks = false
    private var localTerms = false

    companion object {
        /**
         * Takes the activity explicitly because it lives in the companion. It undoes the disabled
         * button and visible overlay set in acceptTerms.
         */
        private fun resetAcceptButton(activity: InformationActivity) {
            activity.loadingOverlay?.visibility = View.GONE
            activity.acceptButton?.setEnabled(true)
        }
    }
}
