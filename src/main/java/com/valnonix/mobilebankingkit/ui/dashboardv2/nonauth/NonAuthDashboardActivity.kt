package com.valnonix.mobilebankingkit.ui.dashboardv2.nonauth

import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResult
import androidx.core.view.GravityCompat
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.annotations.MarkerAnnotation
import app.dashboard.DashboardShortcut
import app.dashboard.home.HomeFragment
import app.dashboard.nonauth.NonAuthDashboardViewModel
import app.deeplink.DeepLinkParser
import app.util.intentForDeepLink
import app.sidemenu2.DashboardPagerAdapter
import app.state.PushNotificationChannel
import app.ui.binding.DrawerHomeBinding
import com.valnonix.mobilebankingkit.R
import com.valnonix.mobilebankingkit.service.ServiceLocator
import com.valnonix.mobilebankingkit.ui.BaseActivity
import com.valnonix.mobilebankingkit.utils.navigation.SideMenuManager
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import notification.PushNotificationDialogs

/**
 * The dashboard shown before login: the home header (greeting with the login or register prompt),
 * the shortcuts, quick balance and quick transfer where the member has set them up, and the side
 * menu. Quick balance and quick transfer shortcuts are offered only once the view model has found
 * balances or transfer details to show.
 */
@MarkerAnnotation
class NonAuthDashboardActivity : BaseActivity() {

    private lateinit var viewBinding: DrawerHomeBinding
    private lateinit var viewModel: NonAuthDashboardViewModel
    private val homeFragment = HomeFragment()
    /** Set when the login that a shortcut's screen asked for has just opened that screen. */
    private var openedAfterLogin = false

    override fun getScreenName(): String = getString(R.string.non_auth_dashboard_screen_name)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = DrawerHomeBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)

        viewBinding.dashboard.pager.adapter = DashboardPagerAdapter(this, homeFragment, arrayListOf())
        viewBinding.dashboard.headerBinding.menuContainer.setOnClickListener {
            viewBinding.rootLayout.openDrawer(GravityCompat.START)
        }
        setUpSideMenu()

        viewModel = ViewModelProvider(this, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T = NonAuthDashboardViewModel(
                ServiceLocator.createTransferService(),
                ServiceLocator.createContactService()
            ) as T
        })[NonAuthDashboardViewModel::class.java]

        lifecycleScope.launch {
            viewModel.braraVioFlow.combine(viewModel.quickTransferFlow) { balances, quickTransfer ->
                Pair(!balances.data.isNullOrEmpty(), quickTransfer.data == true)
            }.collect { (hasBalances, hasQuickTransfer) -> showShortcuts(hasBalances, hasQuickTransfer) }
        }

        // A push message that opened the app shows here, as on the logged-in dashboards.
        lifecycleScope.launch {
            PushNotificationChannel.pushNotifications.collect { PushNotificationDialogs.showPushNotification(this@NonAuthDashboardActivity, it) }
        }

        // A session that ended by inactivity says so once the member lands here.
        if (intent.getBooleanExtra("auto_logout", false)) {
            showToast(getString(R.string.non_auth_dashboard_auto_logout))
        }
    }

    override fun onResume() {
        super.onResume()
        // Back here logged in (the header's login prompt opens the PIN login): the member goes on to
        // the logged-in dashboard, as a logout brings them back here.
        if (ServiceLocator.createUserService().isAuthenticated() && !openedAfterLogin) {
            DeepLinkParser.resolve("mbk://dashboard")?.let {
                startActivity(intentForDeepLink(it).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP))
                finish()
                return
            }
        }
        openedAfterLogin = false
        viewModel.loadBraraVio()
        viewModel.loadQuickTransferFromApi()
    }

    /** The screen that the login was for opens first; the member comes back here after it. */
    override fun handleAuthResult(requestCode: Int, result: ActivityResult) {
        super.handleAuthResult(requestCode, result)
        openedAfterLogin = requestCode != -1 && result.resultCode == RESULT_OK
    }

    private fun setUpSideMenu() {
        val sideMenu = viewBinding.navigation
        // Fingerprint settings need a logged-in member, so they are left out here.
        sideMenu.setMenuContents(
            SideMenuManager.rootMenuItems.filterNot { it.value == "mbk://settings/touchid" }.toMutableList()
        )
        sideMenu.setCloseButtonClickListener { viewBinding.rootLayout.closeDrawer(GravityCompat.START) }
        sideMenu.setActionItemClickListener { viewBinding.rootLayout.closeDrawer(GravityCompat.START) }
    }

    private fun showShortcuts(hasBalances: Boolean, hasQuickTransfer: Boolean) {
        val shortcuts = ServiceLocator.createUserService().getDashboardShortcuts().filter {
            when (it.deepLinkKey) {
                "mbk://quickbalancereveal" -> hasBalances
                "mbk://pay/quicktransfer" -> hasQuickTransfer
                else -> it.deepLinkKey.isNotBlank()
            }
        }
        viewBinding.dashboard.shortcutsView.setShortcuts(shortcuts, onClicked = { onShortcut(it) })
    }

    /** Quick balance and quick transfer open over the dashboard; other shortcuts open their screen. */
    private fun onShortcut(shortcut: DashboardShortcut) {
        val dashboard = viewBinding.dashboard
        when (shortcut.deepLinkKey) {
            "mbk://quickbalancereveal" ->
                viewBinding.braraVio.revealBalance(dashboard.shortcutsView, dashboard.dashboardLayout, true)
            "mbk://pay/quicktransfer" ->
                viewBinding.quickTransfer.show(dashboard.shortcutsView, dashboard.dashboardLayout)
            else -> DeepLinkParser.resolve(shortcut.deepLinkKey)?.targetClass?.let {
                startActivity(Intent(this, it))
            }
        }
    }
}
