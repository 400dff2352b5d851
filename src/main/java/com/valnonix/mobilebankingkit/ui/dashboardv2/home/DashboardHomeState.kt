/*
 * Defines the dashboard home screen's states as one closed set of types, each carrying only the
 * data that one update needs. Most are data classes with defaults, so a state can be built with
 * just the fields that changed.
 */
package com.valnonix.mobilebankingkit.ui.dashboardv2.home

import advert.DashboardAdvert
import app.account.enums.DashboardError
import app.home.widget.FavouriteAccountWidgetState
import app.home.widget.ShortCutsPayOptions
import app.home.widget.Widget
import app.dashboard.DashboardTimeState
import member.User
import com.valnonix.mobilebankingkit.model.account.AccountBasicData
import com.valnonix.mobilebankingkit.ui.customview.dashboard.CalreRenTracker

/**
 * Being sealed, an exhaustive when over these states needs no else branch, and adding a subclass
 * makes each such when fail to compile until it is handled.
 */
sealed class DashboardHomeState {
    /**
     * Idle is a single shared instance with no data.
     */
    object Idle : DashboardHomeState()

    data class LoadCalreRenView(
        val savedCalreRenTracker: CalreRenTracker? = null
    ) : DashboardHomeState()

    data class LoadShortCutsPayOptions(
        val shortCutsPayOptions: ShortCutsPayOptions,
    ) : DashboardHomeState()

    data class UpdateSecureMain(
        val renleFenCount: Int = 0
    ) : DashboardHomeState()

    data class UpdateFailedPayment(
        val failedPaymentCount: Int = 0
    ) : DashboardHomeState()

    data class UpdateIsNewMember(
        val isNewMember: Boolean = false
    ) : DashboardHomeState()

    data class UpdateUserInfo(
        val dashboardTimeState: DashboardTimeState,
        val user: User,
        val memberNumber: String,
    ) : DashboardHomeState()

    data class LoadWidgetState(val widget: Widget) : DashboardHomeState()

    /**
     * A null list is distinct from an empty one.
     */
    data class LoadLatestOffer(
        val loading: Boolean = false,
        val list: List<DashboardAdvert>? = null
    ) : DashboardHomeState()

    /**
     * With every default, LoadBasicAccountList() is a valid state with no flags set, no data and
     * no error.
     */
    data class LoadBasicAccountList(
        val loading: Boolean = false,
        val hasAccountWidget: Boolean = false,
        val hasNetPositionWidget: Boolean = false,
        val hasFavouriteAccountWidget: Boolean = false,
        val data: Pair<List<AccountBasicData>, DashboardError>? = null,
        val favouriteAccountWidgetState: FavouriteAccountWidgetState? = null,
        val error: Throwable? = null
    ) : DashboardHomeState()
}
