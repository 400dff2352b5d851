/*
 * Shows a swipeable pager of marketing campaigns taken from the launching intent, and closes with
 * RESULT_OK once the user dismisses them or follows one. Each page's adapter callbacks pass the
 * user's choice to the view model, which records an impression. The view model later emits a
 * Success on campaignStateFlow that carries the action and an optional deep link. handleAction
 * then closes the screen, drops the current page, or opens another screen. A separate view-model
 * boolean, telling whether more than one campaign exists, styles or hides the page indicator.
 */
package com.valnonix.mobilebankingkit.ui.marketingandcomms

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.ui.binding.BannerCarouselBinding
import com.valnonix.mobilebankingkit.api.response.marketingandcomms.MarketingCampaignResponse
import com.valnonix.mobilebankingkit.service.LoadState
import com.valnonix.mobilebankingkit.service.ServiceLocator
import com.valnonix.mobilebankingkit.ui.BaseActivity
import app.deeplink.DeepLink
import app.deeplink.DeepLinkParser
import kotlinx.coroutines.launch
import app.resources.ResourceIds
import app.auth.createViewModelFactory
import app.util.setBottomInsetPadding
import app.util.setVisible
import kotlin.math.roundToInt

class MarketingAndCommsActivity : BaseActivity(), MarketingCampaignAdapter.MarketingMessageListener {

    /**
     * Backing list for the pager, filled once from the intent in onCreate and shrunk only by
     * removeCurrentCampaign.
     */
    private val campaigns = mutableListOf<MarketingCampaignResponse>()
    private lateinit var viewBinding : BannerCarouselBinding
    private lateinit var marketingAndCommsAdapter: MarketingCampaignAdapter

    private val viewModel: MarketingAndCommsViewModel by viewModels { createFactory() }

    /**
     * The listener callbacks only report to the view model; the screen reacts later, when the
     * resulting state arrives on campaignStateFlow, not here.
     */
    override fun onCampaignAction(campaign: MarketingCampaignResponse, deepLink: DeepLink) {
        viewModel.updateCampaignImpression(campaign, Action.DEEPLINK_ACTION, deepLink)
    }

    override fun onNotRightNow(campaign: MarketingCampaignResponse) {
        viewModel.updateCampaignImpression(campaign, Action.NOT_RIGHT_NOW)
    }

    override fun onDoNotShowAgain(campaign: MarketingCampaignResponse) {
        viewModel.updateCampaignImpression(campaign, Action.DO_NOT_SHOW_AGAIN)
    }

    override fun getScreenName(): String = resources.getString(ResourceIds.marketingAndCommsScreenName)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = BannerCarouselBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        setAutoLogoutAllowed(true)
        viewBinding.contentLayout.setBottomInsetPadding()

        // API 33 and later use the typed overload, older versions the untyped one; both read the
        // same "marketingCampaigns" extra.
        val incomingCampaigns = if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableArrayListExtra("marketingCampaigns", MarketingCampaignResponse::class.java)
        } else {
            intent.getParcelableArrayListExtra("marketingCampaigns")
        }
        // A missing extra closes the screen before the adapter and observers are set up, so the
        // lateinit adapter is never used on this path.
        if(incomingCampaigns == null) {
            finishWithResult()
            return
        }

        campaigns.clear()
        campaigns.addAll(incomingCampaigns)

        marketingAndCommsAdapter = MarketingCampaignAdapter(this, campaigns, this, resources)
        viewBinding.pager.adapter = marketingAndCommsAdapter
        viewBinding.pageIndicator.setViewPager(viewBinding.pager)
        // Lets the indicator follow later adapter changes such as the notifyItemRemoved calls in
        // removeCurrentCampaign.
        marketingAndCommsAdapter.registerAdapterDataObserver(viewBinding.pageIndicator.getAdapterDataSetObserver())

        viewModel.updateMultipleCampaigns(campaigns)

        // Observe campaign state while the activity is at least created
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                viewModel.multipleCampaigns.observe(this@MarketingAndCommsActivity, ::updateIndicatorState)

                viewModel.campaignStateFlow.collect { state ->
                    when(state) {
                        is LoadState.Loading -> setLoading(state.isLoading)
                        is LoadState.Success -> {
                            // A result ends the loading state, which stays on it until the next
                            // attempt.
                            setLoading(false)
                            // The Success payload pairs the chosen Action with a deep link that
                            // may be null.
                            val (action, deepLink) = state.data
                            handleAction(action, deepLink)
                        }
                        is LoadState.Error -> finishWithResult()
                        is LoadState.None -> Unit
                    }
                }
            }
        }

        // The view model also receives this activity's lifecycle events.
        lifecycle.addObserver(viewModel)
    }

    /**
     * Dismissal, errors and followed links all report RESULT_OK, so the caller cannot tell them
     * apart by result code.
     */
    private fun finishWithResult() {
        setResult(Activity.RESULT_OK)
        finish()
    }

    /**
     * With 3 campaigns on page 1, index 1 is removed, leaving 2; since 1 is below 2, the adapter
     * is told and the indicator is rebound. On the last page (index 2), the size drops to 2, which
     * equals the index, so the screen closes instead.
     */
    private fun removeCurrentCampaign() {
        val currentPagerIndex = viewBinding.pager.currentItem
        if (campaigns.size < 1) {
            return
        }
        campaigns.removeAt(currentPagerIndex)
        if (currentPagerIndex > campaigns.size) {
            return
        }
        if(currentPagerIndex == campaigns.size) {
            finishWithResult()
            return
        }
        marketingAndCommsAdapter.notifyItemRemoved(currentPagerIndex)
        // With 2 campaigns on page 0, one removal leaves 1, so the indicator is hidden.
        if (campaigns.size == 1) {
            viewBinding.pageIndicator.setVisible(false)
        } else {
            viewBinding.pageIndicator.setViewPager(viewBinding.pager)
        }
    }

    private fun setLoading(isLoading: Boolean) {
        viewBinding.loadingOverlay.setVisible(isLoading)
    }

    /**
     * Keeps RGB and scales only alpha; opaque gray has alpha 255, and 255 × 0.5 = 127.5 rounds to
     * 128.
     */
    private fun Int.scaleAlpha(scale: Float = 0.5f): Int {
        val alpha = Color.alpha(this)
        val red = Color.red(this)
        val green = Color.green(this)
        val blue = Color.blue(this)
        return Color.argb(alpha.times(scale).roundToInt(), red, green, blue)
    }

    private fun createFactory(): ViewModelProvider.Factory = createViewModelFactory { createViewModel() }

    private fun createViewModel(): MarketingAndCommsViewModel {
        return MarketingAndCommsViewModel(ServiceLocator.getTransactionService())
    }

    /**
     * An explicit target class wins, and its bundle replaces the intent's extras. Otherwise an
     * implicit intent is built from action and URI. If neither is present, nothing launches and
     * the screen stays open.
     */
    private fun launchDeepLink(deepLink: DeepLink) {
        val dlClass = deepLink.targetClass
        if (dlClass != null) {
            val intent = Intent(this@MarketingAndCommsActivity, dlClass).apply {
                deepLink.bundle?.let { replaceExtras(it) }
            }
            startActivity(intent)
            setResult(Activity.RESULT_OK)
            finish()
            return
        }
        val dlAction = deepLink.action
        val dlUri = deepLink.uri
        if (dlAction != null && dlUri != null) {
            val intent = Intent(dlAction, dlUri)
            startActivity(intent)
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    private fun handleAction(action: Action, deepLink: DeepLink?) {
        when (action) {
            Action.NOT_RIGHT_NOW -> finishWithResult()
            Action.DO_NOT_SHOW_AGAIN -> removeCurrentCampaign()
            Action.DEEPLINK_ACTION -> {
                // A deep-link action without a link leaves the screen as it is.
                if (deepLink == null) {
                    return
                }
                // A link equal to the resolved dashboard link just closes this screen, returning
                // to the caller instead of starting a new activity.
                if (deepLink == DeepLinkParser.resolve("mbk://dashboard")) {
                    finishWithResult()
                    return
                }
                launchDeepLink(deepLink)
            }
        }
    }

    /**
     * True gives gray selected dots and half-alpha gray unselected dots; false makes the indicator
     * INVISIBLE, which keeps its layout space.
     */
    private fun updateIndicatorState(isMoreThanOneCampaign: Boolean) {
        if(isMoreThanOneCampaign) {
            val fallbackColor = Color.GRAY
            viewBinding.pageIndicator.setIndicatorColor(fallbackColor)
            viewBinding.pageIndicator.setUnselectedIndicatorColor(fallbackColor.scaleAlpha())
        } else {
            viewBinding.pageIndicator.visibility = View.INVISIBLE
        }
    }

    /**
     * The user choices carried in the Success payload and dispatched by handleAction.
     */
    enum class Action {
        DEEPLINK_ACTION,
        DO_NOT_SHOW_AGAIN,
        NOT_RIGHT_NOW
    }
}
