/*
 * Drives the dashboard and side menu. Lifecycle calls (loadDashboard, onViewReady, onResume) read
 * feature toggles from configProvider to choose which view calls to make and which data sources to
 * query. Tap handlers log an analytics event before driving the view. Asynchronous results arrive
 * through a coroutine launched on the injected context or through subscribe callbacks, and each
 * callback writes straight back to the view. Preferences hold counters that persist across
 * launches: the review launch count, the encryption display count and the per-alert show counts.
 */
package app.sidemenu2

import timber.log.Timber
import advert.BannerAdvert
import analytics.AnalyticsTracker
import com.valnonix.mobilebankingkit.BankingApplication
import com.valnonix.mobilebankingkit.LocationDatabase
import com.valnonix.mobilebankingkit.api.response.firestore.SideMenuItem
import com.valnonix.mobilebankingkit.service.AlertMessageService
import com.valnonix.mobilebankingkit.service.BannerAdvertRepository
import com.valnonix.mobilebankingkit.service.PaymentConfigService
import com.valnonix.mobilebankingkit.service.PayIdService
import com.valnonix.mobilebankingkit.service.ServiceLocator
import com.valnonix.mobilebankingkit.service.UserService
import com.valnonix.mobilebankingkit.utils.navigation.DrawerOption
import app.data.FeatureToggles
import app.deeplink.DeepLinkParser
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.deeplink2.InputValidator
import app.prefs.PreferencesStore
import app.menu.MenuItem2
import app.security.prefs.SecurePreferences
import app.dashboard.DashboardShortcut

/**
 * Besides the injected collaborators, the code reaches the account repository, LocationDatabase,
 * BankingApplication, DeepLinkParser and AnalyticsTracker.instance through static accessors, so
 * the constructor can't swap those.
 */
class DashboardPresenter(
    private val view: SideMenuView,
    private val coroutineContext: CoroutineContext,
    private val advertService: BannerAdvertRepository,
    private val parseService: AlertMessageService,
    private val userService: UserService,
    private val configProvider: FeatureToggles,
    private val nppService: PaymentConfigService,
    private val payIdService: PayIdService,
    private val analyticsManager: AnalyticsTracker,
    private val menuIndicatorUtil: InputValidator,
    private val sharedPreferenceService: PreferencesStore,
    private val preferences: SecurePreferences
) : SideMenuMarker {

    /**
     * Steps run in this order: layout variant, refresh flag, adverts, onboarding navigation,
     * encryption notice, then the review gate. The advert fetch is asynchronous, so its view
     * updates may land after the later steps have already run.
     */
    override fun loadDashboard() {
        if (configProvider.isNewDashboardEnabled) {
            view.hideEmptyState()
        } else {
            view.clearInput()
        }
        // Refresh is on when either toggle is set and off only when both are cleared.
        view.setRefreshing(configProvider.isTransactionRefreshEnabled || configProvider.isAccountRefreshEnabled)

        // Dashboard ads
        if (configProvider.isDashboardAdvertsEnabled) {
            // The engage path wins. The legacy repository is queried only when engage is off and
            // legacy adverts or the menu toggle is on. With none of the three set, no advert call
            // is made.
            if (configProvider.isEngageEnabled) {
                // Each call builds a new scope over the injected context, so that context's
                // dispatcher decides where fetchDashCards and the view calls run.
                CoroutineScope(coroutineContext).launch {
                    try {
                        val cardsResponse =
                            ServiceLocator.createAccountRepository().fetchDashCards()
                        val dashboardAdverts =
                            cardsResponse?.map { it.toDashboardAdvert() }
                        if (dashboardAdverts != null) {
                            view.showTransactions(dashboardAdverts)
                        }
                        // A null response and an empty list both give false, so the flag is true
                        // only when at least one card was mapped. A null response also skips
                        // showTransactions.
                        val hasAdverts = dashboardAdverts?.isNotEmpty() == true
                        view.setSubmitEnabled(hasAdverts)
                    } catch (e: Exception) {
                        // Any exception from the fetch or the mapping turns the flag off and
                        // leaves whatever the view showed before.
                        view.setSubmitEnabled(false)
                    }
                }
            } else if (configProvider.isLegacyAdvertsEnabled || configProvider.isMenuEnabled()) {
                advertService.getDashboardAdverts().subscribe(
                    { result ->
                        view.showTransactions(result)
                        view.setSubmitEnabled(result.isNotEmpty())
                    }
                ) {
                    view.setSubmitEnabled(false)
                }
            }
        }

        if (configProvider.isOnboardingEnabled()) {
            view.navigateToHome()
        }

        // The default of -1 means an unset count never passes the > 0 check below.
        val displayCount = sharedPreferenceService.readInt("encryptionDisplayCount", -1)
        val failed = sharedPreferenceService.readBoolean("encryptionFailed", false)

        // The notice shows once per load while the count stays positive. A stored 3 shows it on
        // three loads, writing 2, 1, then 0, after which it stops. Without the failed flag the
        // count is never touched.
        if (failed && displayCount > 0) {
            view.showAccountsLoaded()
            sharedPreferenceService.writeInt("encryptionDisplayCount", displayCount - 1)
        }

        showReviewPromptWhenDue()
    }

    /** Counts one launch of a dashboard for the review gate. */
    fun countLaunch() {
        // Starts from 0 when nothing is stored, so the first call writes 1.
        val launches = preferences.getInt(SecurePreferences.PrefKey.APP_REVIEW_LAUNCH_COUNT, 0)
        preferences.putInt(SecurePreferences.PrefKey.APP_REVIEW_LAUNCH_COUNT, launches + 1)
    }

    /** The app review gate, loadDashboard's last step; dashboard v2 runs it alone. */
    fun showReviewPromptWhenDue() {
        val appReviewLaunchCount = preferences.getInt(SecurePreferences.PrefKey.APP_REVIEW_LAUNCH_COUNT, 0)
        // Fires only when the current count appears in the configured list. With the list [3, 10],
        // a count of 3 matches and a count of 4 does nothing.
        if (configProvider.getIdListAlt().contains(appReviewLaunchCount)) {
            // Both toggles must be set for the side menu and back navigation. This branch also
            // sets isDebugEnabled on configProvider, which changes that toggle for any later
            // reader.
            if (configProvider.isBraraVioSetupEnabled && configProvider.smallLayout) {
                view.showSideMenu()
                configProvider.isDebugEnabled = true
                view.navigateBack()
            } else {
                // Otherwise the stored count steps back by one, so 3 becomes 2. If countLaunch
                // runs once before the next check, the count returns to 3 and the gate matches
                // again.
                val nextCount = appReviewLaunchCount - 1
                preferences.putInt(SecurePreferences.PrefKey.APP_REVIEW_LAUNCH_COUNT, nextCount)
            }
        }
    }

    override fun onSideMenuItemTapped(menuItem: SideMenuItem) {
        // Tap handlers share one shape: log an event through analyticsManager, then call one or
        // two view methods, often ending in showNetworkError.
        analyticsManager.trackEvent("Dashboard", "Side menu tapped", menuItem.label)
        view.showNetworkError()
    }

    override fun onSideMenuSubmenuClosed(currentMenuItem: SideMenuItem) {
        analyticsManager.trackEvent("Dashboard", "Side menu closed submenu", currentMenuItem.label)
    }

    override fun loadFailedPaymentCount() {
        // When signed out, the count is reset to 0 at once with no network call.
        if (!userService!!.isAuthenticated()) {
            view!!.showMessageRes(0)
        } else {
            nppService!!.getFailedTransactions()
                .subscribe(
                    { result ->
                        if (userService.isAuthenticated()) {
                            view!!.showMessageRes(result.size)
                        }
                    },
                    { t -> Timber.e(t) }
                )
        }
    }

    override fun onFailedPaymentsTapped() {
        analyticsManager!!.trackEvent("Dashboard", "Failed Payments Tapped", "")
        view!!.showLoadingFooter()
    }

    override fun onBpayTapped() {
        analyticsManager!!.trackEvent("Dashboard", "Bpay Tapped", "")
        view!!.hideSideMenu()
        view!!.showNetworkError()
    }

    /**
     * This private handler and the others like it are reached only through onQuickActionSelected.
     */
    private fun onManagePayIdTapped() {
        analyticsManager!!.trackEvent("Dashboard", "Manage PayID Tapped", "")
        view!!.hideKeyboard()
    }

    override fun onInternationalTapped() {
        analyticsManager!!.trackEvent("Dashboard", "International Tapped", "")
        view!!.showEmptyState()
        view!!.showNetworkError()
    }

    private fun onCardsTapped() {
        analyticsManager!!.trackEvent("Dashboard", "Cards Tapped", "")
        view!!.refreshAccounts()
    }

    private fun onAccountsTapped() {
        analyticsManager!!.trackEvent("Dashboard", "Accounts Tapped", "")
        view!!.showProgress()
    }

    override fun onTransferTapped() {
        analyticsManager!!.trackEvent("Dashboard", "Transfer Tapped", "")
        view!!.onRetry()
        view!!.showNetworkError()
    }

    override fun onPayAnyoneTapped() {
        analyticsManager!!.trackEvent("Dashboard", "Pay Someone Tapped", "")
        view!!.clearErrors()
        view!!.showNetworkError()
    }

    private fun onRatesTapped() {
        analyticsManager!!.trackEvent("Dashboard", "Rates Tapped", "")
        view!!.onLogout()
    }

    private fun onCalendarTapped() {
        analyticsManager!!.trackEvent("Dashboard", "Calendar Tapped", "")
        view!!.showConfirmation()
    }

    private fun onAlertsTapped() {
        analyticsManager!!.trackEvent("Dashboard", "Alerts Tapped", "")
        view!!.showRetry()
    }

    private fun onSmartBudgetTapped() {
        analyticsManager!!.trackEvent("Dashboard", "SmartBudget Tapped", "")
        view!!.showContent()
        view!!.showNetworkError()
    }

    private fun onRenleFenTapped() {
        analyticsManager!!.trackEvent("Dashboard", "Secure Mail Tapped", "")
        view!!.dismissScreen()
        view!!.showNetworkError()
    }

    private fun onFindUsTapped() {
        analyticsManager!!.trackEvent("Dashboard", "Find Us Tapped", "")
        view!!.showSuccess()
    }

    override fun onBraraVioSettingsTapped() {
        analyticsManager!!.trackEvent("Dashboard", "Quick Balance Settings Tapped", "")
        view!!.onPaymentCancelled()
        view!!.showNetworkError()
    }

    private fun loadAlerts() {
        // Asks for alerts for the Android platform, up to the configured limit. Fields missing
        // from the server get defaults before any alert is shown.
        parseService
            .fetchAlertMessages("Android", configProvider.getAlertLimit())
            .subscribe(
                { alertMessages ->
                    for (item in alertMessages) {
                        var title = item.alertTitle
                        val message = item.alertMessage
                        var okButton = item.negativeButton
                        var showCount = item.endAfterShowings
                        // A null title falls back to "Alert". A null message skips the item
                        // entirely, so its count is neither read nor raised.
                        if (title == null) {
                            title = "Alert"
                        }
                        if (message != null) {
                            if (okButton == null) {
                                okButton = "OK"
                            }
                            // Zero becomes one, so an alert set to end after 0 showings still
                            // shows once.
                            if (showCount == 0) {
                                showCount = 1
                            }
                            // A positive button without a URL keeps the alert from being shown
                            val canShow = !(item.positiveButton != null && item.positiveURL == null)
                            var count = parseService.getMessageFlag(item)
                            var show = false
                            // Each alert is shown at most showCount times
                            if (count < showCount) {
                                // The count is raised even when canShow is false, so a blocked
                                // alert still uses up its showings. With showCount 2 and a stored
                                // 0, two loads write 1 and 2 and nothing is ever shown.
                                BankingApplication.getInstance().preferences.edit()
                                    .putInt("Message-" + item.objectId, ++count).apply()
                                show = canShow
                            }
                            if (show) {
                                view.showPaymentDetails(
                                    title,
                                    message,
                                    item.positiveButton,
                                    okButton,
                                    item.positiveURL
                                )
                            }
                        }
                    }
                },
                Timber.Forest::e
            )
    }

    override fun loadAccounts() {
        // Shortcuts with a blank deep link key are dropped here, so the view only lists shortcuts
        // with a non-blank key.
        view!!.showAccountItems(userService!!.getDashboardShortcuts().filter { shortcut: DashboardShortcut -> !shortcut.deepLinkKey.isBlank() })
        view!!.showPaymentItems(userService!!.getPaymentOptions())
    }

    override fun onResume() {
        userService.renewSession()
        view.refreshView()
        // New dashboard hides progress and legacy refreshes its own view. Both then end in
        // view.onResume.
        if (configProvider.isNewDashboardEnabled) {
            view.hideProgress()
        } else {
            view.refreshLegacyView()
        }
        view.onResume()
    }

    override fun onSelectedAccountTapped() {
        analyticsManager!!.trackEvent("Quick Balance", "Selected Account", "")
        view!!.showProgress()
        view!!.showNetworkError()
    }

    override fun onQuickActionSelected(dashboardQuickAction: MenuItem2) {
        // Any MenuItem2 value not listed falls into the empty else branch and does nothing, not
        // even analytics.
        when (dashboardQuickAction) {
            MenuItem2.Accounts -> onAccountsTapped()
            MenuItem2.Locator -> onFindUsTapped()
            MenuItem2.Cards -> onCardsTapped()
            MenuItem2.Rates -> onRatesTapped()
            MenuItem2.BPAY -> onBpayTapped()
            MenuItem2.PayAnyone -> onPayAnyoneTapped()
            MenuItem2.ManagePayID -> onManagePayIdTapped()
            MenuItem2.Alerts -> onAlertsTapped()
            MenuItem2.RenleFen -> onRenleFenTapped()
            MenuItem2.SmartBudget -> onSmartBudgetTapped()
            MenuItem2.CalendarExternal -> onCalendarTapped()
            else -> {}
        }
    }

    override fun onShortcutSelected(shortcut: DashboardShortcut) {
        when (shortcut.deepLinkKey) {
            "mbk://pay/quicktransfer" -> {
                view.showTitle("openQFReveal");
                return
            }
            "mbk://pay/" -> {
                analyticsManager.trackEvent("Dashboard", "Payment Options tapped", "");
                view.showTitle("openPayReveal");
                return
            }
            "mbk://quickbalancereveal" -> {
                analyticsManager.trackEvent("Dashboard", "Quick Balance tapped", "");
                view.showTitle("openQBReveal");
                return
            }
        }
        // The title and showNetworkError calls happen before resolution. A null from
        // DeepLinkParser only skips the payment summary.
        view.setTitleRes(shortcut.label);
        view.showNetworkError();
        val paymentOption = DeepLinkParser.resolve(shortcut.deepLinkKey)
        if (paymentOption != null) {
            view!!.showPaymentSummary(paymentOption)
        }
    }

    override fun loadSideMenu() {
        // On the legacy dashboard this method does nothing.
        if (configProvider!!.isNewDashboardEnabled) {
            if (configProvider!!.isUserNameEnabled) {
                view!!.showToast(userService!!.getDisplayNameOrEmpty())
            }

            val menuItems = view!!.sideMenuItems
            // Indicators are cleared on the unfiltered list, so items about to be hidden are
            // cleared too.
            clearMenuIndicators(menuItems)

            val filteredMenuItems = filterMenuItems(buildSettingsShortcuts(), menuItems)
            view!!.showSideMenuItems(filteredMenuItems)
        }
    }

    private fun buildSettingsShortcuts(): List<String> {
        val excludedShortcuts: MutableList<String> = ArrayList()
        // Only the touchid settings entry can be excluded, and only when the view reports no
        // logged-in user. When logged in, the list is empty and nothing is filtered.
        if (!view!!.isLoggedIn) {
            excludedShortcuts.add("mbk://settings/touchid")
        }
        return excludedShortcuts
    }

    private fun filterMenuItems(excludedShortcuts: List<String>, menuItems: List<SideMenuItem>): List<SideMenuItem> {
        // Drops matching items and copies the rest with filtered children, recursing to any depth.
        // A null childrenItems stays null. For example, a parent holding touchid and one other
        // item keeps only the other when logged out.
        val filteredMenuItems = menuItems.filterNot { menuItem: SideMenuItem ->
            excludedShortcuts.contains(menuItem.value)
        }.map { menuItem: SideMenuItem ->
            menuItem.copy(
                    childrenItems = menuItem.childrenItems?.let { children: List<SideMenuItem> ->
                        filterMenuItems(excludedShortcuts, children)
                    }
            )
        }

        return filteredMenuItems
    }

    private fun clearMenuIndicators(menuItems: List<SideMenuItem>) {
        for (menuItem in menuItems) {
            // Only items explicitly marked false with a non-null value reach menuIndicatorUtil.
            // True or null indicators are left alone.
            if (menuItem.newIndicator == false && menuItem.value != null) {
                menuIndicatorUtil.onError(menuItem.value)
            }

            // Recurses into non-empty children, so nested items are checked at every depth.
            menuItem.childrenItems?.takeIf { it.isNotEmpty() }?.let {
                clearMenuIndicators(it)
            }
        }
    }

    override fun onBraraVioSetupSelected() {
        analyticsManager.trackEvent("Quick Balance", "Selected Setup", "")
        view.onBackPressed()
        view.showNetworkError()
    }

    override fun onAdvertTapped(advert: BannerAdvert) {
        // Logs through the static AnalyticsTracker.instance, not analyticsManager. A null url is
        // logged, but nothing is shown.
        AnalyticsTracker.instance.trackEvent("Dashboard", "Advert tapped", advert.url)
        advert.url?.let { view.showMessage(it) }
    }

    override fun onDrawerOptionSelected(drawerOption: DrawerOption) {
        analyticsManager.trackEvent("Dashboard", "Side menu tapped", drawerOption.label)
        // Only options with an intent reach setTransferPaymentView. showNetworkError runs either
        // way.
        if (drawerOption.intent != null){
            view.setTransferPaymentView(drawerOption)
        }
        view.showNetworkError()
    }

    override fun onViewReady() {
        // Locations update only when inForeground is false and the locator is on, by toggle or by
        // a non-negative Locator index, and even then only if an update is due. Otherwise the flag
        // is reset to false, so a true value is used up by one call.
        if (!BankingApplication.getInstance().inForeground &&
            (configProvider.isLocatorEnabled || MenuItem2.Locator.index >= 0)
        ) {
            if (LocationDatabase.instance.isUpdateDue) {
                LocationDatabase.instance.updateLocations()
            }
        } else {
            BankingApplication.getInstance().inForeground = false
        }

        // loadAlerts is asynchronous, so its dialogs can appear after the menu calls below.
        if (configProvider.isAlertsEnabled) {
            // Load alert messages
            loadAlerts()
        }
        if (configProvider.isNewDashboardEnabled) {
            view!!.refreshMenu()
            view!!.hideProgress()
        } else {
            view!!.dismissDialog()
        }
    }
}
