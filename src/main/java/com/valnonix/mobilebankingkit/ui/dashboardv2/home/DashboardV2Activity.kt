package com.valnonix.mobilebankingkit.ui.dashboardv2.home

import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import analytics.AnalyticsTracker
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.accounts.list.AccountItem
import app.accounts.list.AccountListAdapter
import app.dashboard2.applyBlurBackground
import app.dashboard2.bindGreeting
import app.dashboard2.bindNetPositionData
import app.dashboard2.buildFilterItems
import app.dashboard2.filterSideMenuItems
import app.dashboard2.handleSecurityCheck
import app.dashboard2.hideBraraVioDelayed
import app.dashboard2.reorderWidgets
import app.dashboard2.setAccountsContainerVisible
import app.dashboard2.setFavouriteContainerVisible
import app.dashboard2.setLatestOfferVisible
import app.dashboard2.setNetPositionContainerVisible
import app.dashboard2.setNotificationBadge
import app.dashboard2.setShimmerState
import app.dashboard2.showAccountsContent
import app.dashboard2.showAccountsError
import app.dashboard2.showEncryptionFailureDialog
import app.dashboard2.fadeOutDashboard
import app.dashboard2.showBraraVio
import app.dashboard2.showPayOptions
import app.dashboard2.showShortcuts
import app.data.FeatureToggles
import app.deeplink.DeepLinkParser
import app.deeplink2.DeepLinkPreferences
import app.prefs.SharedPreferenceService
import app.resources.AssetCopier
import app.security.prefs.SecurePreferences
import app.sidemenu2.DashboardPresenter
import app.sidemenu2.SideMenuView
import app.state.IntroCardStore
import app.state.PushNotificationChannel
import app.settings.WallpaperOption
import app.ui.binding.DashboardAccountWidgetBinding
import app.ui.binding.DashboardAltaVexWidgetBinding
import app.ui.binding.DashboardBinding3
import app.ui.binding.DashboardCalreRenWidgetBinding
import app.ui.binding.DashboardLatestOfferWidgetBinding
import app.ui.binding.DashboardNetPositionWidgetBinding
import app.ui.binding.HomeDrawerBinding
import com.valnonix.mobilebankingkit.BankingApplication
import com.valnonix.mobilebankingkit.R
import com.valnonix.mobilebankingkit.model.account.AccountBasicData
import com.valnonix.mobilebankingkit.model.introcard.IntroCard
import com.valnonix.mobilebankingkit.service.ServiceLocator
import com.valnonix.mobilebankingkit.ui.BaseActivity
import com.valnonix.mobilebankingkit.ui.accounts.transactionhistory.TransactionHistoryActivity
import com.valnonix.mobilebankingkit.ui.customview.dashboard.CalreRenTracker
import com.valnonix.mobilebankingkit.ui.dashboardv2.altavex.FavouriteAccountListActivity
import com.valnonix.mobilebankingkit.ui.dashboardv2.personalise.WidgetsActivity
import com.valnonix.mobilebankingkit.ui.globalsearch.GlobalSearchActivity
import com.valnonix.mobilebankingkit.ui.dashboardv2.welcomename.WelcomeNameCustomisationActivity
import com.valnonix.mobilebankingkit.ui.prinelio.IntroCardActivity
import com.valnonix.mobilebankingkit.utils.navigation.SideMenuManager
import kotlinx.coroutines.launch
import notification.PushNotificationDialogs
import payday.toCountdownMessage
import java.io.File
import java.lang.reflect.Proxy

/**
 * The logged-in dashboard: greeting, shortcuts and the member's widgets (accounts, net position,
 * favourite accounts, latest offers, payday countdown) in the order the member chose, with the
 * side menu in a drawer. Its parts live in app/dashboard2 as extensions of this class; the data
 * comes from [DashboardHomeViewModel] as [DashboardHomeState]s.
 */
class DashboardV2Activity : BaseActivity() {

    lateinit var viewBinding: HomeDrawerBinding
    lateinit var baseViewBinding: DashboardBinding3
    lateinit var accountWidget: DashboardAccountWidgetBinding
    lateinit var netPositionWidget: DashboardNetPositionWidgetBinding
    lateinit var altaVexWidget: DashboardAltaVexWidgetBinding
    lateinit var latestOfferWidget: DashboardLatestOfferWidgetBinding
    lateinit var calreRenWidget: DashboardCalreRenWidgetBinding
    lateinit var viewModel: DashboardHomeViewModel

    /** The account list, net position and favourites sections are the widgets themselves. */
    val accountListBinding get() = accountWidget
    val netPositionBinding get() = netPositionWidget
    val altaVexBinding get() = altaVexWidget

    val sideDrawer: DrawerLayout get() = viewBinding.drawerLayout
    val mainHandler = Handler(Looper.getMainLooper())
    val appConfig: FeatureToggles = FeatureToggles.getInstance()

    private val accountsAdapter = AccountListAdapter { account -> openTransactionHistory(account) }
    private val favouritesAdapter = AccountListAdapter { account -> openTransactionHistory(account) }

    override fun getScreenName(): String = "Dashboard"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // As on dashboard v1 with the new dashboard: the full-screen side menu is the small layout
        // (its search icons show, and the review gate may open it with the review prompt).
        appConfig.smallLayout = true
        viewBinding = HomeDrawerBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        baseViewBinding = viewBinding.dashboard

        val inflater = LayoutInflater.from(this)
        accountWidget = DashboardAccountWidgetBinding.inflate(inflater, baseViewBinding.buttonContainer, false)
        netPositionWidget = DashboardNetPositionWidgetBinding.inflate(inflater, baseViewBinding.buttonContainer, false)
        altaVexWidget = DashboardAltaVexWidgetBinding.inflate(inflater, baseViewBinding.buttonContainer, false)
        latestOfferWidget = DashboardLatestOfferWidgetBinding.inflate(inflater, baseViewBinding.buttonContainer, false)
        calreRenWidget = DashboardCalreRenWidgetBinding.inflate(inflater, baseViewBinding.buttonContainer, false)
        accountWidget.accountListView.layoutManager = LinearLayoutManager(this)
        accountWidget.accountListView.adapter = accountsAdapter
        altaVexWidget.altaVexListView.layoutManager = LinearLayoutManager(this)
        altaVexWidget.altaVexListView.adapter = favouritesAdapter
        viewBinding.recyclerLayout.list.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)

        viewModel = ViewModelProvider(this, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T = DashboardHomeViewModel(
                ServiceLocator.createUserService(),
                ServiceLocator.createSessionManager(),
                ServiceLocator.securityService
            ) as T
        })[DashboardHomeViewModel::class.java]

        setUpSideMenu()
        // The menu icon opens the drawer; the badge opens secure mail; the action button lets the
        // member choose the widgets.
        baseViewBinding.firstIcon.setOnClickListener { sideDrawer.openDrawer(GravityCompat.START) }
        baseViewBinding.fourthLayout.setOnClickListener { openDeepLink("mbk://contact/securemessaging") }
        baseViewBinding.actionButton.setOnClickListener {
            startActivity(Intent(this, WidgetsActivity::class.java))
        }
        // The favourite accounts widget opens the choice of its accounts; its rows open their history.
        altaVexWidget.root.setOnClickListener { startActivity(Intent(this, FavouriteAccountListActivity::class.java)) }

        lifecycleScope.launch {
            viewModel.state.collect { render(it) }
        }
        // Push messages and intro cards are shown while this dashboard is open, as on dashboard v1.
        lifecycleScope.launch {
            PushNotificationChannel.pushNotifications.collect { PushNotificationDialogs.showPushNotification(this@DashboardV2Activity, it) }
        }
        // As on dashboard v1: the after-sign-in (pending) cards the login fetched when it fetched
        // such a list, otherwise the other cards.
        if (appConfig.isPrineLioEnabled()) lifecycleScope.launch {
            if (IntroCardStore.pendingPrineLio.replayCache.isNotEmpty()) {
                IntroCardStore.pendingPrineLio.collect { showIntroCards(it, IntroCardStore::clearPendingPrineLio) }
            } else {
                IntroCardStore.prineLio.collect { showIntroCards(it, IntroCardStore::clearPrineLio) }
            }
        }
        showEncryptionFailureDialog(SharedPreferenceService(), lifecycleScope)
        // Each launch is counted for dashboard v1's review gate, which runs here as it does there.
        val reviewGate = DashboardPresenter(
            reviewGateView,
            coroutineContext,
            ServiceLocator.createSettingsRepository(),
            ServiceLocator.createParseService(),
            ServiceLocator.createUserService(),
            appConfig,
            ServiceLocator.createPaymentService(),
            ServiceLocator.createBillService(),
            AnalyticsTracker.instance,
            DeepLinkPreferences(BankingApplication.getInstance().preferences),
            SharedPreferenceService(),
            SecurePreferences.instance
        )
        if (savedInstanceState == null) reviewGate.countLaunch()
        reviewGate.showReviewPromptWhenDue()
        viewModel.reloadDashboard()
        openReveal(intent)
    }

    /**
     * What the review gate asks of this dashboard, as dashboard v1 does it: the drawer opens and its
     * review prompt shows while the flag is set. The rest of SideMenuView, which the gate doesn't
     * call, does nothing.
     */
    private val reviewGateView: SideMenuView = object : SideMenuView by (Proxy.newProxyInstance(
        SideMenuView::class.java.classLoader, arrayOf(SideMenuView::class.java)
    ) { _, _, _ -> null } as SideMenuView) {
        override fun showSideMenu() = sideDrawer.openDrawer(GravityCompat.START)

        override fun navigateBack() {
            findViewById<View>(R.id.reviewPrompt)?.visibility = if (appConfig.isDebugEnabled) View.VISIBLE else View.GONE
        }
    }

    /** The reveal links (mbk://quickbalancereveal, mbk://pay/) open their overlay over the dashboard. */
    private fun openReveal(intent: Intent) {
        if (intent.getBooleanExtra("openQBReveal", false)) showBraraVio(true)
        if (intent.getBooleanExtra("openPayReveal", false)) fadeOutDashboard()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        openReveal(intent)
        // Widget and shortcut settings come back here with a flag asking for a reload.
        if (intent.getBooleanExtra("reloadDashboardWidgets", false) ||
            intent.getBooleanExtra("reloadDashboardShortcut", false)
        ) {
            viewModel.reloadDashboard()
        }
    }

    override fun onResume() {
        super.onResume()
        showWallpaper()
        handleSecurityCheck()
    }

    /**
     * The wallpaper the member chose is the background that blurs: a picture set on
     * mbk://settings/wallpaper (background.png), else the preset picked on the widgets screen.
     */
    private fun showWallpaper() {
        val picture = File(AssetCopier(this).getFilePath("background.png"))
        if (picture.exists()) {
            baseViewBinding.startImage.setImageBitmap(BitmapFactory.decodeFile(picture.path))
        } else {
            val wallpaperIndex = ServiceLocator.createUserService().getDashboardWallpaperIndex()
            WallpaperOption.values().getOrNull(wallpaperIndex)?.let { baseViewBinding.startImage.setImageResource(it.thumbnailRes) }
        }
        applyBlurBackground()
    }

    /** Opens the intro cards with their own copy, then clears them from the store. */
    private fun showIntroCards(cards: List<IntroCard>, clear: () -> Unit) {
        if (cards.isNotEmpty()) {
            startActivity(Intent(this, IntroCardActivity::class.java)
                .putParcelableArrayListExtra("prinelio", ArrayList(cards))
                .addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION))
            clear()
        }
    }

    private fun setUpSideMenu() {
        val sideMenu = viewBinding.sideMenu
        sideMenu.setMenuContents(filterSideMenuItems(buildFilterItems(), SideMenuManager.rootMenuItems).toMutableList())
        sideMenu.setMenuHeaderText(ServiceLocator.createUserService().getDisplayNameOrEmpty())
        sideMenu.setCloseButtonClickListener { sideDrawer.closeDrawer(GravityCompat.START) }
        // Opening a screen from the menu closes the drawer and any open overlay behind it.
        sideMenu.setActionItemClickListener { hideBraraVioDelayed() }
        // The search icons of both menu levels open global search.
        val openSearch = { startActivity(Intent(this, GlobalSearchActivity::class.java)) }
        sideMenu.setBaseMenuGlobalSearchIconClickListener(openSearch)
        sideMenu.setChildMenuGlobalSearchIconClickListener(openSearch)
    }

    private fun render(state: DashboardHomeState) {
        when (state) {
            is DashboardHomeState.Idle -> Unit
            is DashboardHomeState.LoadShortCutsPayOptions -> {
                showShortcuts(state.shortCutsPayOptions.shortcuts)
                showPayOptions(state.shortCutsPayOptions.payOptions)
            }
            is DashboardHomeState.UpdateUserInfo -> bindGreeting(state.dashboardTimeState, state.user, state.memberNumber)
            is DashboardHomeState.UpdateSecureMain -> setNotificationBadge(state.renleFenCount)
            is DashboardHomeState.UpdateFailedPayment -> Unit
            is DashboardHomeState.UpdateIsNewMember -> Unit
            is DashboardHomeState.LoadWidgetState -> {
                reorderWidgets(state.widget.widgetList)
                setAccountsContainerVisible(state.widget.hasAccountWidget)
                setNetPositionContainerVisible(state.widget.hasNetPositionWidget)
                setFavouriteContainerVisible(state.widget.hasFavouriteAccountWidget)
            }
            is DashboardHomeState.LoadCalreRenView -> bindCalreRen(state.savedCalreRenTracker)
            is DashboardHomeState.LoadLatestOffer -> setLatestOfferVisible(!state.list.isNullOrEmpty())
            is DashboardHomeState.LoadBasicAccountList -> bindAccounts(state)
        }
    }

    private fun bindAccounts(state: DashboardHomeState.LoadBasicAccountList) {
        setShimmerState(
            state.loading && state.hasAccountWidget,
            state.loading && state.hasNetPositionWidget,
            state.loading && state.hasFavouriteAccountWidget
        )
        if (state.loading) {
            return
        }
        val data = state.data
        if (data == null) {
            showAccountsError(state.hasAccountWidget, state.hasNetPositionWidget, false)
            return
        }
        showAccountsContent(state.hasAccountWidget, state.hasNetPositionWidget, state.hasFavouriteAccountWidget)
        accountsAdapter.submitList(data.first.map { AccountItem(it) })
        bindNetPositionData(data.second)
        state.favouriteAccountWidgetState?.let { favourites ->
            favouritesAdapter.submitList(favourites.altaVex.filter { it.isSelected }.map { AccountItem(it.account) })
        }
    }

    /** The days left to the next payday, or the set-up prompt while no payday is saved. */
    private fun bindCalreRen(tracker: CalreRenTracker?) {
        val nextPayDate = tracker?.nextPayDate
        calreRenWidget.calreRenText.text = if (tracker?.isSet == true && nextPayDate != null) {
            nextPayDate.toCountdownMessage(appConfig.paydayMessageFormat())
        } else {
            getString(R.string.dashboard_calre_ren_not_set)
        }
    }

    private fun openTransactionHistory(account: AccountBasicData) {
        startActivity(
            Intent(this, TransactionHistoryActivity::class.java).putExtra("accountnumber", account.accountNumber)
        )
    }

    private fun openDeepLink(link: String) {
        DeepLinkParser.resolve(link)?.targetClass?.let { startActivity(Intent(this, it)) }
    }

    /** Opened from the greeting to let the member choose the name it shows. */
    fun openWelcomeNameCustomisation(context: Context) {
        startActivity(Intent(context, WelcomeNameCustomisationActivity::class.java))
    }

    fun isBraraVioRevealed(): Boolean = viewBinding.braraVio.isBalanceVisible()
}
