package widgets

import app.settings.DashboardWidgetSetting

/**
 * The widget personalisation screen as dashboard.widgets.DashboardWidgetPresenter drives it: the
 * widgets on the dashboard, the ones that can still be added, and the payday countdown set-up.
 */
interface DashboardWidgetView {
    fun setTitleVisible(visible: Boolean)

    fun setCurrentWidgets(currentWidgets: List<DashboardWidgetSetting>)

    fun setAddMoreWidgets(addMoreWidgets: List<DashboardWidgetSetting>)

    fun refreshCurrentWidgets()

    fun refreshAdapters()

    fun openCalreRenSetup()

    fun openCalreRenOnboarding()
}
