/*
 * Shows one engage legal document, either a terms document or the privacy policy, inside a
 * WebView. onCreate reads the document type, mandatory flag and registration flag from the intent
 * extras. It then asks the view model to load the document from a folder key and collects the view
 * model's state to drive the screen. That state shows the loading overlay, loads a URL or inline
 * HTML, shows an error toast, or finishes with RESULT_OK after acceptance. Back navigation steps
 * through WebView history before the screen closes.
 */
package com.valnonix.mobilebankingkit.ui.engage

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import analytics.AnalyticsTracker
import app.annotations.MarkerAnnotation
import app.auth.ErrorResponse
import app.data.FeatureToggles
import resources.StringResources
import app.ui.binding.WebViewBinding2
import app.util.setTopSystemBarPadding
import app.util.setVisible
import com.valnonix.mobilebankingkit.api.request.engage.document.EngageDocumentType
import com.valnonix.mobilebankingkit.api.response.engage.document.ContentType
import com.valnonix.mobilebankingkit.service.ServiceLocator
import com.valnonix.mobilebankingkit.ui.BaseActivity
import kotlinx.coroutines.launch
import ui.engage.document.EngageDocumentInfoViewModel

@MarkerAnnotation
class EngageDocumentInfoActivity : BaseActivity() {

    private val viewModel: EngageDocumentInfoViewModel by viewModels()
    /**
     * Null when the intent carried no type index, which makes getScreenName return an empty
     * string.
     */
    private var documentType: EngageDocumentType? = null
    /**
     * Read from the "Mandatory" extra and defaults to false; it controls the action button's
     * visibility, the idle timeout and the result code set on the home arrow.
     */
    private var mandatory = false
    private var isRegister = false
    private lateinit var viewBinding: WebViewBinding2

    // Override the back arrow-Press action
    override fun closeScreen() {
        // When the screen is about to close during a mandatory registration, with no WebView
        // history left, the stored accepted terms version is cleared unless the feature toggle
        // marks terms as skipped.
        if (mandatory && isRegister && !viewBinding.webView.canGoBack()) {
            if (!FeatureToggles.getInstance().isTermsSkipped()) {
                ServiceLocator.createAuthService().clearAcceptedTermsVersion()
            }
        }
        // Back first walks the WebView history, and the screen only closes once no earlier page
        // remains.
        if (viewBinding.webView.canGoBack()) {
            viewBinding.webView.goBack()
        } else {
            super.closeScreen()
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setLogoutMenuEnabled(false)
        viewBinding= WebViewBinding2.inflate(layoutInflater)
        setContentView(viewBinding.root)
        setSupportActionBar(viewBinding.toolbar.toolbar)
        if (supportActionBar != null) {
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        }

        viewBinding.webViewRoot.setTopSystemBarPadding()
        setupWebView()

        // The extra is a position in EngageDocumentType.values(), so 2 selects the third constant;
        // the default of -1 means no type was supplied.
        val typeIndex = intent.getIntExtra(
            "engageDocumentType",
            -1
        )
        documentType = if(typeIndex >= 0) EngageDocumentType.values()[typeIndex] else null
        mandatory = intent.getBooleanExtra("Mandatory", false)
        isRegister = intent.getBooleanExtra("IsRegister", false)

        // Stop if activity was opened for an invalid type, else load the requested document data
        val type = documentType
        if (type != null) {
            // Each document type maps to its own folder key string, which is passed with the type
            // to loadDocument.
            val rootFolder = when  (type) {
                EngageDocumentType.HamburgerMenuTermsAndConditions -> getString(StringResources.hamburgerTermsDocumentKey)
                EngageDocumentType.RegistrationTermsAndConditions -> getString(StringResources.registrationTermsDocumentKey)
                EngageDocumentType.PrivacyPolicy -> getString(StringResources.privacyPolicyDocumentKey)
            }
            viewModel.loadDocument(type, rootFolder)
            applyTitle(type)
            subscribeUi()
            setupActionButton()
        } else {
            // Without a type, the screen finishes and no loading, title, subscription or button
            // listener is set up.
            finish()
        }

        val isInMandatoryMode = mandatory

        // The idle timeout and the action button both follow the mandatory flag.
        setIdleTimeoutEnabled(isInMandatoryMode)

        // the action button should be visible only when loading a mandatory document
        viewBinding.actionId.setVisible(isInMandatoryMode)
    }


    private fun setupActionButton() {
        // If a session exists and still requires acceptance, the view model handles it and the
        // result comes back as isAcceptTermsActioned in the state. If a session exists without
        // that requirement, the document cache is cleared and the screen finishes at once. With no
        // session, a logout is started.
        viewBinding.actionId.setOnClickListener {
            val session = ServiceLocator.createUserService().getSession()
            if (session != null) {
                if (session.acceptTermIsRequired) {
                    viewModel.acceptTermsClicked()
                } else {
                    viewModel.clearDocumentCache()
                    showDialogAndFinish()
                }
            } else {
                logoutPending = true
                logout()
            }
        }
    }

    private fun showDialogAndFinish() {
        // The analytics event is sent before RESULT_OK so every acceptance path is tracked;
        // RESULT_OK tells the caller that the terms were accepted.
        AnalyticsTracker.instance.trackEvent(getString(StringResources.termsAcceptedEventCategory), getString(StringResources.termsAcceptedEventAction), null)
        setResult(RESULT_OK)
        finish()
    }

    private fun applyTitle(type: EngageDocumentType) {
        val titleResId = when (type) {
            EngageDocumentType.HamburgerMenuTermsAndConditions -> StringResources.hamburgerTermsTitle
            EngageDocumentType.RegistrationTermsAndConditions -> StringResources.registrationTermsTitle
            EngageDocumentType.PrivacyPolicy -> StringResources.privacyPolicyTitle
        }
        title = getString(titleResId)
    }

    private fun setupWebView() {
        viewBinding.webView.run {
            webViewClient = object : WebViewClient() {
                // Hides the overlay once the page has rendered and re-enables the button that the
                // loading state disabled; the visibility check leaves a hidden button alone.
                override fun onPageFinished(view: WebView?, url: String?) { with(viewBinding) {
                    loadingOverlay.setVisible(false)
                    if (actionId.visibility == View.VISIBLE) actionId.isEnabled = true
                } }
            }
            settings.javaScriptEnabled = true
            // LOAD_NO_CACHE makes the WebView load from the network instead of its cache.
            settings.cacheMode = WebSettings.LOAD_NO_CACHE
        }
    }

    private fun subscribeUi() {
        // Let the viewmodel observe this screen's lifecycle
        lifecycle.addObserver(viewModel)
        lifecycleScope.launch {
            // Collection runs while the activity is at least CREATED, so it starts straight away
            // and stops when the activity is destroyed.
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                // Listen to viewmodel and react to changes in state
                viewModel.observeState().collect { state ->
                    with (viewBinding) {if (state.isLoading) {
                            // Disable action button during loading
                            loadingOverlay.setVisible(true)
                            // The branches are checked in order, so a state that is loading
                            // ignores its data and error, and an error is only shown when there is
                            // no data.
                            if (actionId.visibility == View.VISIBLE) actionId.isEnabled = false
                        } else if (state.data != null) {
                            // Load document data in webview
                            val content = state.data!!
                            when (content.contentType) {
                                ContentType.WEB -> {
                                    // A WEB document loads its url, and nothing happens when the
                                    // url is null.
                                    content.url?.run { webView.loadUrl(this) }
                                }
                                ContentType.NATIVE -> {
                                    // For example, "50% #1" is passed to the WebView as "50%25
                                    // %231".
                                    content.content?.run {
                                        // Non-base64 data is read as a URL, so '%' and '#' are escaped
                                        webView.loadData(replace("%", "%25").replace("#", "%23"), "text/html", "UTF-8")
                                    }
                                }
                                null -> {
                                }
                            }
                        } else if (state.error != null) {
                            loadingOverlay.setVisible(false)
                            Toast.makeText(
                                this@EngageDocumentInfoActivity,
                                ErrorResponse.fromThrowable(state.error!!).getLocalizedMessage(),
                                Toast.LENGTH_SHORT
                            ).show()
                        } else if (state.isAcceptTermsActioned == true) {
                            showDialogAndFinish()
                        }
                    }
                }
            }
        }
    }


    /**
     * Handle when action bar buttons are selected.
     *
     * @param item The action bar item that was selected.
     * @return True if the event is handled and false if it is not.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The home arrow calls the base closeScreen directly, which skips this class's override.
        // So WebView history is not walked and the accepted terms version is not cleared here.
        if (item.itemId == android.R.id.home) {
            // Back arrow is pressed very similarly to the back button
            if (mandatory) {
                // Terminate without accepting
                this.setResult(106)
            }
            super.closeScreen()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun getScreenName(): String {
        // Each type has its own screen name, and the result is an empty string when no type was
        // loaded.
        return documentType?.run {
            when (this) {
              EngageDocumentType.HamburgerMenuTermsAndConditions -> getString(StringResources.hamburgerTermsScreenName)
          EngageDocumentType.PrivacyPolicy -> getString(StringResources.privacyPolicyScreenName)
          EngageDocumentType.RegistrationTermsAndConditions -> getString(StringResources.registrationTermsScreenName)
            }
        } ?: ""
    }
}
