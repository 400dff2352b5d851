package com.valnonix.mobilebankingkit.ui.dashboard

import advert.BannerAdvert
import com.valnonix.mobilebankingkit.ui.customview.banneradvert.BannerAdvertView
import analytics.AnalyticsTracker
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ExpandableListView
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.lifecycleScope
import advert.DashboardAdvert
import app.dashboard.DashboardShortcut
import app.dashboard.home.HomeFragment
import app.data.FeatureToggles
import app.deeplink.DeepLink
import app.deeplink.DeepLinkParser
import app.deeplink2.DeepLinkPreferences
import app.navigation.grouped.GroupedNavAdapter
import app.prefs.SharedPreferenceService
import app.security.prefs.SecurePreferences
import app.sidemenu2.DashboardPagerAdapter
import app.sidemenu2.DashboardPresenter
import app.sidemenu2.SideMenuView
import app.ui.binding.DashboardBinding2
import app.ui.binding.DrawerHomeBinding
import app.ui.binding.DrawerNavigationBinding
import app.util.DialogUtils
import com.valnonix.mobilebankingkit.BankingApplication
import com.valnonix.mobilebankingkit.R
import com.valnonix.mobilebankingkit.api.response.firestore.SideMenuItem
import com.valnonix.mobilebankingkit.service.ServiceLocator
import com.valnonix.mobilebankingkit.service.UserService
import com.valnonix.mobilebankingkit.ui.BaseActivity
import com.valnonix.mobilebankingkit.ui.accounts.MemberAccountsActivity
import com.valnonix.mobilebankingkit.ui.payment.failed.FailedTransactionsActivity
import com.valnonix.mobilebankingkit.utils.navigation.DrawerOption
import com.valnonix.mobilebankingkit.utils.navigation.SideMenuManager
import security.SecurityHelper

/**
 * The first logged-in dashboard (mbk://dashboard while dashboard v2 is off): the home header and
 * adverts in a pager, the shortcuts, and the side menu in a drawer. With the new dashboard on the
 * drawer is the full-screen menu of SideMenuManager's items; otherwise it is the grouped list that
 * DashboardMenu builds. [DashboardPresenter] decides what each part shows; the callbacks below carry
 * out what it asks for, under the names SideMenuView gives them.
 */
class DashboardActivity : BaseActivity(), SideMenuView {

    val configuration: FeatureToggles = FeatureToggles.getInstance()
    val userSession: UserService = ServiceLocator.createUserService()

    private lateinit var dashboard: DashboardBinding2
    private lateinit var drawer: DrawerLayout
    private var homeBinding: DrawerHomeBinding? = null
    private var legacyBinding: DrawerNavigationBinding? = null
    private lateinit var presenter: DashboardPresenter
    private val homeFragment = HomeFragment()

    /** True while the quick balance overlay of the new dashboard is open. */
    fun getBraraVioRevealed(): Boolean = homeBinding?.braraVio?.isBalanceVisible() == true

    override fun getScreenName(): String = getString(R.string.dashboard_screen_name)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The new dashboard's full-screen side menu is the small layout (its search icons show, and
        // the review gate may open it with the review prompt).
        configuration.smallLayout = configuration.isNewDashboardEnabled
        if (configuration.isNewDashboardEnabled) {
            val binding = DrawerHomeBinding.inflate(layoutInflater)
            homeBinding = binding
            dashboard = binding.dashboard
            drawer = binding.rootLayout
            setContentView(binding.root)
            binding.navigation.setCloseButtonClickListener { hideSideMenu() }
            binding.navigation.setActionItemClickListener { presenter.onSideMenuItemTapped(it) }
            binding.navigation.setBackButtonClickListener { presenter.onSideMenuSubmenuClosed(it) }
        } else {
            val binding = DrawerNavigationBinding.inflate(layoutInflater)
            legacyBinding = binding
            dashboard = binding.navHeader
            drawer = binding.drawerLayout
            setContentView(binding.root)
        }
        dashboard.pager.adapter = DashboardPagerAdapter(this, homeFragment, arrayListOf())
        dashboard.headerBinding.menuContainer.setOnClickListener { showSideMenu() }

        presenter = DashboardPresenter(
            this,
            coroutineContext,
            ServiceLocator.createSettingsRepository(),
            ServiceLocator.createParseService(),
            userSession,
            configuration,
            ServiceLocator.createPaymentService(),
            ServiceLocator.createBillService(),
            AnalyticsTracker.instance,
            DeepLinkPreferences(BankingApplication.getInstance().preferences),
            SharedPreferenceService(),
            SecurePreferences.instance
        )
        // A tapped banner advert goes to the presenter, which opens its address.
        dashboard.bannerAdvert.setBannerListener(object : BannerAdvertView.AdvertClickListener {
            override fun onAdvertClick(advert: BannerAdvert?) {
                advert?.let { presenter.onAdvertTapped(it) }
            }
        })
        // Each launch of the dashboard is counted for the review gate that loadDashboard runs.
        if (savedInstanceState == null) presenter.countLaunch()
        presenter.loadDashboard()
        presenter.loadAccounts()
        presenter.loadSideMenu()
        presenter.onViewReady()

        // Push notifications, intro cards and links saved before login are handled while this
        // dashboard is open.
        launchScope(this)
        DashboardActivityCheckJob(this).start(this)
    }

    private var resuming = false

    /**
     * Also SideMenuView's onResume, which the presenter calls as its last step; that call arrives
     * while this one runs and is skipped.
     */
    public override fun onResume() {
        if (resuming) return
        super.onResume()
        resuming = true
        presenter.onResume()
        resuming = false
        presenter.loadFailedPaymentCount()
    }

    private fun openLink(link: String) {
        DeepLinkParser.resolve(link)?.let { showPaymentSummary(it) }
    }

    private fun buildLegacyMenu() {
        val menuList: ExpandableListView = legacyBinding?.menuList ?: return
        val options = DashboardMenu(this, configuration, BankingApplication.getInstance(), presenter, SecurityHelper()).buildMenuItems()
        menuList.setAdapter(GroupedNavAdapter(this, options, menuList))
        menuList.setOnChildClickListener { _, _, group, child, _ ->
            presenter.onDrawerOptionSelected(menuList.expandableListAdapter.getChild(group, child) as DrawerOption)
            true
        }
        menuList.setOnGroupClickListener { _, _, group, _ ->
            val option = menuList.expandableListAdapter.getGroup(group) as DrawerOption
            // Groups with a target open it; groups without one only expand.
            if (option.intent != null || option.action != null) {
                presenter.onDrawerOptionSelected(option)
                true
            } else {
                false
            }
        }
    }

    /** Opens the drawer option's screen, or runs its action when it has no screen. */
    override fun setTransferPaymentView(option: DrawerOption) {
        val intent = option.intent
        val requestCode = option.requestCode
        if (intent == null) {
            option.action?.execute()
        } else if (option.isActivityResultRequired && requestCode != null) {
            @Suppress("DEPRECATION")
            startActivityForResult(intent, requestCode)
        } else {
            startActivity(intent)
        }
    }

    override fun setTitleRes(titleRes: Int) {
        dashboard.titleText.setText(titleRes)
    }

    override fun refreshMenu() {
        if (homeBinding == null) buildLegacyMenu() else presenter.loadSideMenu()
    }

    override fun refreshView() {
        homeFragment.refreshState()
    }

    override fun refreshLegacyView() {
        homeFragment.refreshState()
        buildLegacyMenu()
    }

    override fun getSideMenuItems(): List<SideMenuItem> = SideMenuManager.rootMenuItems

    override fun showSideMenu() {
        drawer.openDrawer(GravityCompat.START)
    }

    override fun hideSideMenu() {
        drawer.closeDrawer(GravityCompat.START)
    }

    override fun showSideMenuItems(menuItems: List<SideMenuItem>) {
        homeBinding?.navigation?.setMenuContents(menuItems.toMutableList())
    }

    // Failed payments.
    override fun showLoadingFooter() {
        startActivity(Intent(this, FailedTransactionsActivity::class.java))
    }

    override fun onLogout() = showLogoutConfirmation()

    // Quick balance settings.
    override fun onPaymentCancelled() = openLink("mbk://settings/braravio")

    /** Back closes the drawer first; with the drawer closed it leaves as usual. */
    @Deprecated("Also the platform's back handling")
    override fun onBackPressed() {
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            hideSideMenu()
        } else {
            @Suppress("DEPRECATION")
            super.onBackPressed()
        }
    }

    /** Opens a deep link resolved by the presenter: its screen, or its action and address. */
    override fun showPaymentSummary(deepLink: DeepLink) {
        val target = deepLink.targetClass
        if (target != null) {
            val intent = Intent(this, target)
            deepLink.bundle?.let { intent.putExtras(it) }
            startActivity(intent)
        } else if (deepLink.action != null && deepLink.uri != null) {
            startActivity(Intent(deepLink.action, deepLink.uri))
        }
    }

    override fun navigateToHome() {
        dashboard.pager.currentItem = 0
    }

    override fun dismissDialog() {
        hideSideMenu()
    }

    // International transfer.
    override fun showEmptyState() = openLink("mbk://pay/international")

    // Alerts.
    override fun showRetry() = openLink("mbk://alerts")

    override fun hideEmptyState() {
        dashboard.contentLayout.visibility = View.VISIBLE
    }

    override fun setRefreshing(refreshing: Boolean) = Unit

    override fun showAccountItems(shortcuts: List<DashboardShortcut>) {
        dashboard.shortcutsView.setShortcuts(shortcuts, onClicked = { presenter.onShortcutSelected(it) })
    }

    override fun showPaymentItems(shortcuts: List<DashboardShortcut>) {
        homeBinding?.recycler?.list?.adapter = app.dashboard.DashboardAdapter({ presenter.onShortcutSelected(it) }).also {
            it.submitList(shortcuts)
        }
    }

    override fun showTransactions(transactions: List<DashboardAdvert>) {
        dashboard.pager.adapter = DashboardPagerAdapter(this, homeFragment, ArrayList(transactions.map {
            app.advert.AdvertWrapper(it, null, false)
        }))
    }

    // Cards.
    override fun refreshAccounts() = openLink("mbk://cards")

    override fun onSubmit() = Unit

    override fun confirmPayment() = Unit

    // Transfer.
    override fun onRetry() = openLink("mbk://pay/transfer")

    /** An advert's address opens in the browser. */
    override fun showMessage(message: String) {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(message)))
    }

    override fun showMessageRes(messageRes: Int) {
        homeBinding?.navigation?.refresh()
    }

    // Accounts.
    override fun showProgress() {
        startActivity(Intent(this, MemberAccountsActivity::class.java))
    }

    // Smart budget.
    override fun showContent() = openLink("mbk://webview/smartbudget")

    override fun hideProgress() {
        homeFragment.refreshState()
    }

    /** An alert message from the bank, with a button that opens its address. */
    override fun showPaymentDetails(recipient: String, reference: String, amount: String?, fees: String, balance: String?) {
        DialogUtils.builder(this)
            ?.setTitle(recipient)
            ?.setMessage(reference)
            // An alert without a positive button shows only its negative one.
            ?.apply { if (amount != null) setPositiveButton(amount) { _, _ -> startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(balance))) } }
            ?.setNegativeButton(fees, null)
            ?.show()
    }

    override fun showAccountsLoaded() {
        DialogUtils.builder(this)
            ?.setMessage(getString(R.string.encryptionFailureMessage))
            ?.setPositiveButton(getString(R.string.encryptionFailureDismiss), null)
            ?.show()
    }

    override fun clearInput() = Unit

    // Secure mail.
    override fun dismissScreen() = openLink("mbk://contact/securemessaging")

    override fun setSubmitEnabled(enabled: Boolean) {
        dashboard.pageIndicator.visibility = if (enabled) View.VISIBLE else View.GONE
    }

    /**
     * The app review gate's last step, after it opened the drawer: the drawer's review prompt shows
     * while the flag is set, until it is rated or dismissed (it then removes itself).
     */
    override fun navigateBack() {
        findViewById<View>(R.id.reviewPrompt)?.visibility = if (configuration.isDebugEnabled) View.VISIBLE else View.GONE
    }

    /** The reveal shortcuts open their overlay over the dashboard. */
    override fun showTitle(title: String) {
        val home = homeBinding ?: return
        when (title) {
            "openQBReveal" -> home.braraVio.revealBalance(dashboard.shortcutsView, dashboard.dashboardLayout, true)
            "openQFReveal" -> home.quickTransfer.show(dashboard.shortcutsView, dashboard.dashboardLayout)
            "openPayReveal" -> home.recycler.section.visibility = View.VISIBLE
        }
    }

    /** Every tap ends by closing the drawer and any open overlay. */
    override fun showNetworkError() {
        hideSideMenu()
        homeBinding?.braraVio?.setBraraVioVisibility(false)
        homeBinding?.quickTransfer?.dismiss()
    }

    override fun hideContent() = Unit

    // Locator.
    override fun showSuccess() = openLink("mbk://telnorex")

    // Pay someone.
    override fun clearErrors() = openLink("mbk://pay/someone")

    override fun showConfirmation() = Unit

    override fun isLoggedIn(): Boolean = userSession.isAuthenticated()
}
