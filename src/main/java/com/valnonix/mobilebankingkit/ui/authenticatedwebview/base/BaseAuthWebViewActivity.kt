/*
 * Shows a web page for a logged-in user in a WebView supplied by a subclass. onCreate configures
 * the WebView, installs AccountRedirectPresenter as the AuthCallback, then clears all cookies. The
 * page is loaded with API-key, refresh-token and device-id headers only after that clearing
 * finishes. AuthWebViewClient lets the presenter claim navigations; for the others it sets
 * progressShowing, and the chrome client then drives the loading overlay until progress reaches
 * 100. PDFs are downloaded into a cache subdirectory through fetchSuggestions, opened via a
 * FileProvider URI in showMessage, and the whole subdirectory is deleted in onDestroy.
 */
package com.valnonix.mobilebankingkit.ui.authenticatedwebview.base

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import accounts.AccountRedirectPresenter
import accounts.AuthCallback
import accounts.AuthView
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.webkit.CookieManager
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast
import androidx.core.content.FileProvider
import io.reactivex.Single
import com.valnonix.mobilebankingkit.service.ServiceLocator
import com.valnonix.mobilebankingkit.ui.BaseActivity
import com.valnonix.mobilebankingkit.ui.authenticatedwebview.standard.StandardAuthWebViewActivity
import com.valnonix.mobilebankingkit.ui.customview.LoadingOverlayView
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import app.data.FeatureToggles
import crypto.FileNameGenerator
import app.logging.Logger2
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import app.resources.ResourceIds
import strings.normalize
import app.util.setVisible
import features.AccountModel
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.util.concurrent.TimeUnit

/**
 * onCreate reads webView, so a subclass must return a usable WebView by the time super.onCreate
 * runs. loadingOverlay is read later, from view and chrome callbacks.
 */
abstract class BaseAuthWebViewActivity : BaseActivity(), AuthView {

    private lateinit var presenter: AuthCallback
    /**
     * Obtained when the activity is constructed. injectAuthHeadersAndLoad reads the refresh and
     * device tokens from it.
     */
    private val session = ServiceLocator.createUserService()
    /**
     * Set to true by AuthWebViewClient when the WebView loads a URL itself. The chrome client
     * clears it once progress hits 100.
     */
    private var progressShowing = false
    /**
     * Path taken from the intent extra. It is combined with the base URL before loading. When it
     * is null, no page is loaded.
     */
    private var url: String? = null
    /**
     * Name of the subdirectory of cacheDir that holds downloaded PDFs. downloadPdfToCache and
     * onDestroy both use it.
     */
    private val cacheDirName = "fentetix"

    abstract val webView: WebView
    abstract val loadingOverlay: LoadingOverlayView

    override fun showProgress() {
        loadingOverlay.setVisible(false)
    }

    override fun hideProgress() {
        loadingOverlay.setVisible(true)
    }

    override fun showError(url: String) {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }

    /**
     * Opens a new web view screen only when the boolean resource referenced by item.code is true.
     * The return value tells the caller whether it did.
     */
    override fun onAccountSelected(item: AccountModel): Boolean {
        return if (resources.getBoolean(item.code)) {
            val intent = Intent(this, StandardAuthWebViewActivity::class.java)
            intent.putExtra(BaseAuthWebViewActivity.AUTH_WEBVIEW_URL, getString(item.urlRes))
            intent.putExtra(BaseAuthWebViewActivity.AUTH_WEBVIEW_TITLE, getString(item.titleRes))
            startActivity(intent)
            true
        } else {
            false
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setAutoLogoutAllowed(true)

        presenter = AccountRedirectPresenter(
            this, FeatureToggles.getInstance().getBaseUrl(),
            ServiceLocator.createSessionManager()
        )

        // JavaScript and script-opened windows are allowed. LOAD_NO_CACHE makes every load go to
        // the network.
        webView.settings.javaScriptEnabled = true
        webView.settings.javaScriptCanOpenWindowsAutomatically = true
        webView.settings.cacheMode = WebSettings.LOAD_NO_CACHE
        webView.webViewClient = createWebViewClient(presenter)
        webView.webChromeClient = createChromeClient()

        url = intent.getStringExtra(AUTH_WEBVIEW_URL)
        title = intent.getStringExtra(AUTH_WEBVIEW_TITLE) ?: ""

        // The load waits for this callback so the page starts without cookies from earlier
        // sessions. The Boolean, which says whether anything was removed, is passed along and not
        // used.
        CookieManager.getInstance().removeAllCookies(ValueCallback<Boolean> {
            injectAuthHeadersAndLoad(this, it)
        })

        // Compares the raw path with the create-account path resource. On a match the presenter
        // logs out, which happens while the load is still waiting for the cookie callback.
        if (url == getString(AccountModel.CREATE_ACCOUNT.urlRes))
            presenter.onLogout()
    }

    override fun showMessage(file : String) {
        var pdfFile = File(file)
        try {
            // The authority is the package name plus a fixed suffix and must match a FileProvider
            // declared for this app. Any failure, such as an unknown path or no viewer app, falls
            // through to the toast.
            val path: Uri = FileProvider.getUriForFile(
                this, this.getApplicationContext().getPackageName().toString() + ".mbk.file.provider",
                pdfFile
            )
            val intent = Intent()
            intent.action = Intent.ACTION_VIEW
            // Grants read access so the external viewer can open the content URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            val pdfType = contentResolver.getType(path)
            intent.setDataAndType(path, pdfType)
            startActivity(intent)
        } catch (e: Exception) {
            Toast.makeText(this, getString(ResourceIds.fenteTix_no_Reader), Toast.LENGTH_LONG).show()
        }
    }

    override fun clearForm() {
        Toast.makeText(this, getString(ResourceIds.fenteTix_no_Txn), Toast.LENGTH_LONG).show()
    }

    fun showMessage2(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show()
    }

    /**
     * The blocking download runs on the io scheduler and the path is delivered on the main thread.
     * An IOException thrown inside fromCallable reaches the subscriber's error path.
     */
    override fun fetchSuggestions(fileUrl: String): Single<String> =
        Single.fromCallable { downloadPdfToCache(this, fileUrl); }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    override fun onDestroy() {
        // Removes every downloaded PDF before the WebView is destroyed and the superclass teardown
        // runs.
        val cacheDir = File(cacheDir, cacheDirName)
        if (cacheDir.exists()) {
            cacheDir.deleteRecursively()
        }
        webView.destroy()
        super.onDestroy()
    }

    private fun createChromeClient(): WebChromeClient {
        return object : WebChromeClient() {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                // The overlay is updated only while a self-loaded navigation is being tracked. At
                // 100 the overlay is hidden and tracking stops until the next navigation sets the
                // flag.
                if (progressShowing) {
                    loadingOverlay.setVisible(newProgress != 100)
                    progressShowing = newProgress != 100
                }
            }
        }
    }

    private fun createWebViewClient(presenter: AuthCallback): WebViewClient {
        return AuthWebViewClient(presenter, this)
    }

    /**
     * Screen name built from the current page title
     */
    override fun getScreenName(): String = getString(ResourceIds.authWebViewScreenName) + normalize(title.toString())

    companion object {
        const val AUTH_WEBVIEW_URL = "auth_webview_url"
        const val AUTH_WEBVIEW_TITLE = "auth_webview_title"

        private fun injectAuthHeadersAndLoad(
            activity: BaseAuthWebViewActivity,
            cookieRemoved: Boolean?
        ) {
            // Writes the now-empty cookie store to storage before the authenticated request is
            // made.
            CookieManager.getInstance().flush()
            activity.url?.let {
                // The resource format string combines the configured base URL with the path from
                // the intent.
                val url =
                    activity.getString(
                        ResourceIds.authWebViewUrlFormat, FeatureToggles.getInstance().getBaseUrl(), it)
                // A missing token is sent as an empty header value; the header is not left out.
                val token = activity.session.getRefreshToken() ?: ""
                val deviceToken = activity.session.getDeviceToken() ?: ""
                val headerMap = mapOf(Pair(
                    "MP-API-KEY", FeatureToggles.getInstance().apiKey
                ), Pair(
                    "MP-AUTH-TOKEN", token
                ), Pair(
                    "MP-DEVICE-ID", deviceToken
                ))
                // These headers apply only to this first request. Later navigations inside the
                // WebView do not carry them.
                activity.webView.loadUrl(url, headerMap)
            }
        }

        @Throws(IOException::class)
        internal fun downloadPdfToCache(activity: BaseAuthWebViewActivity, fileUrl: String): String {
            val cacheDir = File(activity.cacheDir, activity.cacheDirName)
            if (cacheDir.exists()) {
                Logger2.debug("cacheDir exists")
            }
            // mkdir just returns false when the directory already exists, and the result is
            // ignored.
            cacheDir.mkdir()
            // createTempFile inserts random characters between the prefix and ".pdf", so repeated
            // downloads of one URL get separate files. Java rejects a prefix shorter than three
            // characters with IllegalArgumentException.
            val cacheFile = File.createTempFile(
                FileNameGenerator().generate(fileUrl),
                ".pdf", cacheDir
            )
            if (cacheFile.exists()) {
                Logger2.debug("cacheFile exists")
            }
            // The connection must open within 10 seconds, and each read may wait up to 60 seconds.
            val httpClient = OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)

            // The cookie interceptor is added only when a header name is configured and is
            // non-empty.
            FeatureToggles.getInstance().getCookieHeaderName()?.let {
                if (it.isNotEmpty()) {
                    httpClient.addInterceptor(CookieInterceptor(fileUrl))
                }
            }

            val request = Request.Builder()
                .url(fileUrl)
                .build()
            val call = httpClient.build().newCall(request)
            // execute blocks the calling thread, which is why callers run this on the io
            // scheduler.
            val response = FirebasePerfOkHttpClient.execute(call)
            val body = response.body
            val resultCode = response.code
            // Only a 2xx status with a body is saved. Any other response throws, leaving the empty
            // temp file in the directory until onDestroy.
            if (resultCode in 200..299 && body != null) {
                // use closes both streams even if the copy fails partway.
                body.byteStream().use { inputStream ->
                    cacheFile.outputStream().use { outputStream ->
                        inputStream.copyTo(outputStream)
                    }
                }
            } else {
                throw FileNotFoundException()
            }
            // The absolute path is what showMessage later turns into a content URI.
            return cacheFile.absolutePath
        }
    }

    /**
     * Sends the WebView's cookies for the URL in the configured cookie header
     */
    class CookieInterceptor(private val url: String) : Interceptor {
        /**
         * Cookies are looked up for the URL given to the constructor, not the request's URL. When
         * there are none, an empty value is sent, added alongside any existing headers.
         */
        override fun intercept(chain: Interceptor.Chain): Response {
            val newUrl = chain.request().newBuilder()
            val headerKey = FeatureToggles.getInstance().getCookieHeaderName()
            val headerValue = CookieManager.getInstance().getCookie(url) ?: ""
            newUrl.addHeader(headerKey, headerValue)
            return chain.proceed(newUrl.build())
        }
    }

    /**
     * Lets the presenter handle the URLs it recognises; other URLs load in the WebView with the progress overlay
     */
    class AuthWebViewClient(private val presenter: AuthCallback, private val activity: BaseAuthWebViewActivity) : WebViewClient() {

        /**
         * Older overload; it applies the same rule as the WebResourceRequest version below.
         */
        @Deprecated("Deprecated in Java")
        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean = url?.let {
            // True means the presenter handled the URL and the WebView does not load it. False
            // lets the WebView load it and starts overlay tracking.
            val tokenIntercepted = presenter.validateToken(it)
            if (!tokenIntercepted) {
                activity.progressShowing = true
            }
            tokenIntercepted
        } ?: true

        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean = request?.let {
            val intercepted = presenter.validateToken(it.url.toString())
            if (!intercepted) {
                activity.progressShowing = true
            }
            intercepted
        } ?: true

        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            // Clearing the cache after each page, disk files included, backs up LOAD_NO_CACHE so
            // no page content stays stored between pages.
            view?.clearCache(true)
        }
    }
}
