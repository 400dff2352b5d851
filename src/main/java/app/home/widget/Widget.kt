/*
 * Holds a list of DashboardWidgetSetting plus four mutable flags; two default to true and two to
 * false.
 */
package app.home.widget

import app.settings.DashboardWidgetSetting

data class Widget(
    val widgetList: ArrayList<DashboardWidgetSetting> = arrayListOf(),
    var hasAccountWidget: Boolean = true,
    var hasNetPositionWidget: Boolean = true,
    var hasCalreRenWidget: Boolean = false,
    var hasFavouriteAccountWidget: Boolean = false,
)
