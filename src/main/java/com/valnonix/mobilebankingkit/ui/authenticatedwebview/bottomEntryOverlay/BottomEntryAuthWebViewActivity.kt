package com.valnonix.mobilebankingkit.ui.authenticatedwebview.bottomEntryOverlay

import android.app.Activity
import android.os.Bundle
import android.util.TypedValue
import android.transition.Slide
import android.view.Gravity
import android.view.Menu
import android.view.MenuItem
import android.view.Window
import android.webkit.WebView
import app.ui.binding.WebViewBinding
import resources.R
import app.util.ActivityTransitions
import app.util.setTopBottomInsetPadding
import com.valnonix.mobilebankingkit.ui.authenticatedwebview.base.BaseAuthWebViewActivity
import com.valnonix.mobilebankingkit.ui.customview.LoadingOverlayView

/**
 * This class is for showing web page in [android.webkit.WebView] as an overlay that slides in from
 * the bottom. It contains [MenuItem] that allows one interaction of [R.id.close_item] for user to
 * close current page.
 *
 * @constructor Create empty entry auth web view activity
 */
class BottomEntryAuthWebViewActivity : BaseAuthWebViewActivity() {

    private lateinit var viewBinding: WebViewBinding

    override lateinit var webView: WebView
    override lateinit var loadingOverlay: LoadingOverlayView

    override fun onCreate(savedInstanceState: Bundle?) {
        // Window features must be requested before setContentView; Android throws if content is
        // already set. Both slides run from the bottom edge.
        window.requestFeature(Window.FEATURE_CONTENT_TRANSITIONS)
        window.exitTransition = Slide(Gravity.BOTTOM)
        window.enterTransition = Slide(Gravity.BOTTOM)

        viewBinding = WebViewBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)

        setSupportActionBar(viewBinding.includedLayout.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(false)
        // This overlay offers only the close item from entry_menu, so the logout menu is turned
        // off.
        setLogoutMenuEnabled(enabled = false)

        viewBinding.contentLayout.setTopBottomInsetPadding()

        // Both lateinit overrides are assigned before super.onCreate; reading a lateinit before
        // assignment throws UninitializedPropertyAccessException.
        webView = viewBinding.webView
        loadingOverlay = viewBinding.loadingOverlay

        super.onCreate(savedInstanceState)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.entry_menu, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.close_item -> {
                // Closing counts as a normal completion, so the caller receives RESULT_OK.
                setResult(Activity.RESULT_OK)
                finish()
                // This comes after finish(), the point where a close transition override takes
                // effect.
                // The closing animation is the one the theme names as close_transition.
                val closeTransition = TypedValue().also { theme.resolveAttribute(R.attr.close_transition, it, true) }
                ActivityTransitions.overrideCloseTransition(this, 0, closeTransition.resourceId)
                true
            }

            else -> {
                super.onOptionsItemSelected(item)
            }
        }
    }
}
