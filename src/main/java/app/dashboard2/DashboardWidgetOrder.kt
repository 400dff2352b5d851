/*
 * Rearranges the dashboard widgets inside buttonContainer to follow the order of the settings
 * list. Each recognised id detaches its widget view and appends it at the end. After the loop, the
 * listed widgets therefore sit last, in list order. Ids that match no case are skipped, and views
 * not named in the list stay ahead of the reordered ones.
 */
package app.dashboard2

import app.settings.DashboardWidgetSetting
import com.valnonix.mobilebankingkit.ui.dashboardv2.home.DashboardV2Activity
import dashboard.widgets.DashboardWidgetType

fun DashboardV2Activity.reorderWidgets(widgets: List<DashboardWidgetSetting>) {
    val tabsLayout = baseViewBinding.buttonContainer

    widgets.forEach { widget ->
        when(widget.id) {
            DashboardWidgetType.MY_ACCOUNT.id -> {
                val accountWidget = accountWidget.root
                // An attached view is removed first because addView rejects a child that already
                // has a parent. Appending it again is what moves it to the end.
                if (accountWidget.parent != null) {
                    tabsLayout.removeView(accountWidget)
                }
                // If an id appears twice, the same view is moved twice, so its last occurrence
                // decides its position.
                tabsLayout.addView(accountWidget)
            }
            DashboardWidgetType.NET_POSITION.id -> {
                val netPositionWidget = netPositionWidget.root
                if (netPositionWidget.parent != null) {
                    tabsLayout.removeView(netPositionWidget)
                }
                tabsLayout.addView(netPositionWidget)
            }
            DashboardWidgetType.LATEST_OFFERS.id -> {
                val latestOffersWidget = latestOfferWidget.root
                if (latestOffersWidget.parent != null) {
                    tabsLayout.removeView(latestOffersWidget)
                }
                tabsLayout.addView(latestOffersWidget)
            }
            DashboardWidgetType.PAYDAY_COUNTDOWN.id -> {
                val calreRenWidget = calreRenWidget.root
                if (calreRenWidget.parent != null) {
                    tabsLayout.removeView(calreRenWidget)
                }
                tabsLayout.addView(calreRenWidget)
            }
            DashboardWidgetType.FAVOURITE_ACCOUNTS.id -> {
                val favouriteAccountWidget = altaVexWidget.root
                if (favouriteAccountWidget.parent != null) {
                    tabsLayout.removeView(favouriteAccountWidget)
                }
                tabsLayout.addView(favouriteAccountWidget)
            }
        }
    }
}
