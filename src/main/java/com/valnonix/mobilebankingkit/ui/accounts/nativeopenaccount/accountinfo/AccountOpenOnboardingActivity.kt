/*
 * Runs the native account-opening onboarding screen: a collapsing app bar over a list of feature
 * rows and a footer, an action button and a disclaimer with a clickable link. onCreate turns a
 * string array resource into AccountOpenInfo entries, gives them to AccountInfoPresenter along
 * with this activity, the feature toggles and a new session manager, and calls onViewReady. It
 * then sets up the list, the adapter and the listeners. The presenter gets this activity as its
 * AccountInfoView, so the overridden view methods are how it updates the screen and navigates. It
 * is disposed in onDestroy, and app bar dragging and list nested scrolling are enabled only while
 * the list has more content below.
 */
package com.valnonix.mobilebankingkit.ui.accounts.nativeopenaccount.accountinfo

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.method.LinkMovementMethod
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valnonix.mobilebankingkit.model.account.DepositAccountProduct
import com.valnonix.mobilebankingkit.service.ServiceLocator
import com.valnonix.mobilebankingkit.ui.BaseActivity
import com.valnonix.mobilebankingkit.ui.accounts.nativeopenaccount.PdfWebviewActivity
import com.valnonix.mobilebankingkit.ui.accounts.nativeopenaccount.accountcreatefail.AccountOpenFailActivity
import com.valnonix.mobilebankingkit.ui.accounts.nativeopenaccount.accountname.AccountOpenRenameActivity
import com.valnonix.mobilebankingkit.ui.webview.InformationActivity
import com.google.android.material.appbar.AppBarLayout
import app.auth.ErrorResponse
import app.auth.StringUtils
import app.data.FeatureToggles
import app.ui.binding.CollapsingListBinding
import model.AccountOpenInfo
import providers.ResourceProvider
import app.resources.LayoutResources
import app.resources.StringIds
import resources.StringResources
import app.util.htmlToSpannable
import app.util.setTopBottomInsetPadding
import app.util.setVisible
import kotlin.math.abs

internal class AccountOpenOnboardingActivity : BaseActivity(false), AccountInfoView,
    ResourceProvider {

    private lateinit var viewBinding: CollapsingListBinding
    private lateinit var presenter: AccountInfoPresenter
    private var adapter: AccountInfoAdapter? = null
    private val infoItems = mutableListOf<AccountOpenInfo>()

    /**
     * Called on every layout pass; it installs an AppBarLayout.Behavior if none is set, replaces
     * its drag callback so the bar can be dragged only when enabled, and switches nested scrolling
     * on the list to match.
     */
    fun setScrollEnabled(enabled: Boolean) {
        val params = viewBinding.appBar.layoutParams as CoordinatorLayout.LayoutParams
        if (params.behavior == null) {
            params.behavior = AppBarLayout.Behavior()
        }
        val behaviour = params.behavior
        (behaviour as AppBarLayout.Behavior).setDragCallback(object : AppBarLayout.Behavior.DragCallback() {
            override fun canDrag(appBarLayout: AppBarLayout): Boolean = enabled
        })
        viewBinding.recyclerView.isNestedScrollingEnabled = enabled
    }

    override fun openRename(product: DepositAccountProduct) {
        val intent = Intent(this, AccountOpenRenameActivity::class.java)
        intent.putExtra("product", product)
        startActivity(intent)
    }

    /**
     * A null header or title leaves the subtitle or title text unchanged, but bannerTitle is set
     * to header regardless, so a null header empties it.
     */
    override fun showHeader(header: String?, title: String?) {
        header?.let { viewBinding.subtitleText.text = it }
        title?.let { viewBinding.titleText.text = it }
        viewBinding.bannerTitle.text = header
        viewBinding.coordinator.setBackgroundColor(ContextCompat.getColor(this, StringIds.accountOpenBackground))
        viewBinding.bottomLayout.setBackgroundColor(ContextCompat.getColor(this, StringIds.accountOpenBackground))
        viewBinding.collapsingToolbar.setContentScrimColor(
            ContextCompat.getColor(
                this,
                StringIds.accountOpenBackground
            )
        )
    }

    override fun showLoading(loading: Boolean) {
        viewBinding.loadingOverlay.setVisible(loading)
    }

    override fun setupDisclaimer() {
        // The disclosure title string is both inserted into the footer template and given to
        // withClickableLink, whose click action calls presenter.onRetry().
        val disclosureUrl = getString(StringResources.disclosureTitle)
        val fullTermsDisclaimer = StringUtils.format(
            StringResources.disclosureFooter,
            disclosureUrl
        )
        val footerText = StringUtils.withClickableLink(
            fullTermsDisclaimer.htmlToSpannable(),
            disclosureUrl
        ) {
            presenter.onRetry()
        }
        viewBinding.footerText.text = footerText
        // LinkMovementMethod is needed for taps on the link span to register; the transparent
        // highlight stops the tapped span from being tinted.
        viewBinding.footerText.movementMethod = LinkMovementMethod.getInstance()
        viewBinding.footerText.highlightColor = Color.TRANSPARENT
    }

    override fun openInformation() {
        val intent = Intent(this, InformationActivity::class.java)
        intent.putExtra("Title", "")
        intent.putExtra("URL", FeatureToggles.getInstance().accountOpenInformationUrl())
        intent.putExtra("Mandatory", false)
        startActivity(intent)
    }

    override fun openPdfWebview() {
        val intent = Intent(this, PdfWebviewActivity::class.java)
        intent.putExtra("gaScreenTrackingLabel", getString(StringResources.disclosureScreenName, getString(StringResources.nativeAccountOpening)))
        intent.putExtra("Title", getString(StringResources.disclosureTitle))
        intent.putExtra("URL", FeatureToggles.getInstance().accountOpenDisclosureUrl())
        startActivity(intent)
    }

    override fun showAccountInfos(accountInfos: List<AccountInfoAdapter.AccountInfoItem>) {
        val handler = Handler(Looper.getMainLooper())
        showLoading(true)
        // The submit is posted to the main looper, so a list delivered while onViewReady runs in
        // onCreate, before the adapter is assigned, is applied after onCreate returns, once
        // adapter is set.
        handler.post {
            adapter?.submitList(accountInfos)
            showLoading(false)
        }
    }

    override fun close() {
       closeScreen()
    }

    override fun closeScreen() {
        setResult(RESULT_OK)
        finish()
    }

    /**
     * Starts the failure screen, then reports RESULT_OK and finishes, so this screen is not left
     * beneath it.
     */
    override fun openFailScreen() {
        val intent = Intent(this, AccountOpenFailActivity::class.java)
        startActivity(intent)
        setResult(RESULT_OK)
        finish()
    }

    override fun showError(throwable: Throwable) {
        val errorResponse = ErrorResponse.fromThrowable(throwable).getLocalizedMessage()
        Toast.makeText(
            this,
            errorResponse, Toast.LENGTH_SHORT
        ).show()
    }


    override fun getScreenName(): String = getString(StringResources.onboardingScreenName, getString(StringResources.nativeAccountOpening))

    override fun handleAuthResult(requestCode: Int, result: ActivityResult) {
        // A matching result code ends this screen with RESULT_OK; the base handler runs in every
        // case.
        if (result.resultCode == 10186) {
            setResult(RESULT_OK)
            finish()
        }
        super.handleAuthResult(requestCode, result)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = CollapsingListBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        viewBinding.root.setTopBottomInsetPadding()
        setAutoLogoutAllowed(true)
        setLogoutMenuEnabled(false)

        val triggerItems = resources.getStringArray(LayoutResources.accountOpenFeatures)
        // Clearing first keeps the list to exactly the resource entries, one AccountOpenInfo per
        // string; the presenter gets a copy made by toList.
        infoItems.clear()
        for (triggerItem in triggerItems) {
            infoItems.add(AccountOpenInfo(triggerItem))
        }
        presenter = AccountInfoPresenter(
            this,
            infoItems.toList(),
            this,
            FeatureToggles.getInstance(),
            ServiceLocator.createSessionManager()
        )
        // This runs before the layout manager and adapter exist; showAccountInfos copes by posting
        // its update.
        presenter.onViewReady()

        val layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        viewBinding.recyclerView.layoutManager = layoutManager

        // Clicks on items that are not FooterItem are ignored.
        adapter = AccountInfoAdapter(onRatesAndProductsInfoClickListener = { infoItem ->
            if (infoItem is FooterItem) {
                presenter.onInfoAction()
            }
        })
        viewBinding.recyclerView.adapter = adapter
        // Disable scrolling while the whole list fits on screen.
        viewBinding.recyclerView.viewTreeObserver.addOnGlobalLayoutListener {
            // canScrollVertically(1) is true only while content remains below, and the listener
            // fires on each layout, so the check follows changes to the list's content or size.
            setScrollEnabled(viewBinding.recyclerView.canScrollVertically(1))
        }

        viewBinding.appBar.addOnOffsetChangedListener { _, verticalOffset ->
            val totalScrollRange: Int = viewBinding.appBar.totalScrollRange
            // verticalOffset is 0 when the bar is fully expanded and reaches minus
            // totalScrollRange when fully collapsed, so the banner title shows only when
            // collapsed; with a range of 300 it appears at offset -300.
            viewBinding.bannerTitle.setVisible(abs(verticalOffset) == totalScrollRange)
        }

        viewBinding.bannerImage.setOnClickListener {
            presenter.onClose()
        }

        viewBinding.actionButton.setOnClickListener {
            presenter.loadProducts()
        }
    }

    override fun onDestroy() {
        presenter.dispose()
        super.onDestroy()
    }

    override fun getCloseLabel() = resources.getString(StringResources.onboardingCloseLabel)
    override fun getToolbarTitle(): String = resources.getString(StringResources.onboardingToolbarTitle)
}
