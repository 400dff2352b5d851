package com.valnonix.mobilebankingkit.ui.dashboardv2.home

import androidx.lifecycle.viewModelScope
import app.accounts.AccountTotals
import base.BaseViewModel
import app.dashboard.DashboardTimeState
import app.home.widget.ShortCutsPayOptions
import app.home.widget.Widget
import com.valnonix.mobilebankingkit.service.AccountService
import com.valnonix.mobilebankingkit.service.RenleFenService
import com.valnonix.mobilebankingkit.service.UserService
import dashboard.widgets.DashboardWidgetType
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import java.util.Calendar

/**
 * Loads what the logged-in dashboard shows and hands each part to the screen as one
 * [DashboardHomeState]. The states queue until the screen collects them, so none is lost while it
 * is between two collections.
 */
class DashboardHomeViewModel(
    private val userService: UserService,
    private val accountService: AccountService,
    private val renleFenService: RenleFenService
) : BaseViewModel() {

    private val states = Channel<DashboardHomeState>(Channel.UNLIMITED)
    val state: Flow<DashboardHomeState> = states.receiveAsFlow()

    /**
     * Shortcuts and widgets come from the member's stored choices; the greeting and the accounts
     * are fetched, each in its own coroutine.
     */
    fun reloadDashboard() {
        // Shortcuts with a blank deep link key are left off the dashboard.
        states.trySend(
            DashboardHomeState.LoadShortCutsPayOptions(
                ShortCutsPayOptions(
                    ArrayList(userService.getDashboardShortcuts().filter { it.deepLinkKey.isNotBlank() }),
                    ArrayList(userService.getPaymentOptions())
                )
            )
        )

        val widgets = userService.getDashboardWidgets()
        val widgetIds = widgets.map { it.id }
        val widget = Widget(
            widgetList = ArrayList(widgets),
            hasAccountWidget = DashboardWidgetType.MY_ACCOUNT.id in widgetIds,
            hasNetPositionWidget = DashboardWidgetType.NET_POSITION.id in widgetIds,
            hasCalreRenWidget = DashboardWidgetType.PAYDAY_COUNTDOWN.id in widgetIds,
            hasFavouriteAccountWidget = DashboardWidgetType.FAVOURITE_ACCOUNTS.id in widgetIds
        )
        states.trySend(DashboardHomeState.LoadWidgetState(widget))
        if (widget.hasCalreRenWidget) {
            states.trySend(DashboardHomeState.LoadCalreRenView(userService.getCalreRenTracker()))
        }

        viewModelScope.launch {
            try {
                val user = userService.getCoUser()
                states.send(DashboardHomeState.UpdateUserInfo(timeState(), user, user.memberNumber.orEmpty()))
            } catch (e: Exception) {
                // The greeting keeps its earlier text when the member can't be read.
            }
        }

        // The header's secure-mail badge: the messages unread since the last login, as the side
        // menu counts them.
        viewModelScope.launch {
            try {
                val unread = renleFenService.getUnreadMessagesSummary(10, userService.getLastLoginTime().atStartOfDay())
                states.send(DashboardHomeState.UpdateSecureMain(unread.count))
            } catch (e: Exception) {
                // The badge stays hidden when the count can't be read.
            }
        }

        loadAccounts(widget)
    }

    private fun loadAccounts(widget: Widget) {
        states.trySend(
            DashboardHomeState.LoadBasicAccountList(
                loading = true,
                hasAccountWidget = widget.hasAccountWidget,
                hasNetPositionWidget = widget.hasNetPositionWidget,
                hasFavouriteAccountWidget = widget.hasFavouriteAccountWidget
            )
        )
        viewModelScope.launch {
            val loaded = try {
                val accounts = accountService.coAccountsBasicData()
                DashboardHomeState.LoadBasicAccountList(
                    hasAccountWidget = widget.hasAccountWidget,
                    hasNetPositionWidget = widget.hasNetPositionWidget,
                    hasFavouriteAccountWidget = widget.hasFavouriteAccountWidget,
                    data = Pair(accounts, AccountTotals.calculateTotals(accounts))
                )
            } catch (e: Exception) {
                DashboardHomeState.LoadBasicAccountList(
                    hasAccountWidget = widget.hasAccountWidget,
                    hasNetPositionWidget = widget.hasNetPositionWidget,
                    hasFavouriteAccountWidget = widget.hasFavouriteAccountWidget,
                    error = e
                )
            }
            states.send(loaded)
        }
    }

    /** Before 12 is morning, 12 to 16 is day and 17 onward is evening, in device local time. */
    private fun timeState(): DashboardTimeState {
        val hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY)
        return when {
            hour < 12 -> DashboardTimeState.MORNING_LOGGED_IN
            hour < 17 -> DashboardTimeState.DAY_LOGGED_IN
            else -> DashboardTimeState.EVENING_LOGGED_IN
        }
    }
}
