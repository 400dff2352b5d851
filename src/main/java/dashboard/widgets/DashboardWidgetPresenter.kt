/*
 * Keeps the user's chosen dashboard widgets and the list still available to add, reading and
 * writing the stored list through a user service fetched from ServiceLocator on each call. Adding
 * or removing an item saves the new list and makes sure a payday countdown tracker exists when
 * that widget is involved. It then recomputes both lists and refreshes the adapters, while
 * reordering only saves and reloads the current list.
 */
package dashboard.widgets

import app.data.FeatureToggles
import widgets.DashboardWidgetView
import app.settings.DashboardWidgetSetting
import com.valnonix.mobilebankingkit.service.ServiceLocator
import com.valnonix.mobilebankingkit.ui.customview.dashboard.CalreRenTracker

class DashboardWidgetPresenter(
    private val view: DashboardWidgetView,
    private val configProvider: FeatureToggles
) {

    fun addItem(item: DashboardWidgetSetting) {
        // The new item goes in front of the stored widgets.
        val list = mutableListOf(item) + ServiceLocator.createUserService().getDashboardWidgets()
        ServiceLocator.createUserService().setDashboardWidgets(list)
        if (item.id == DashboardWidgetType.PAYDAY_COUNTDOWN.id) {
            val tracker = ServiceLocator.createUserService().getCalreRenTracker()
            // An existing tracker is saved back unchanged; only a missing one is replaced by a new
            // CalreRenTracker.
            ServiceLocator.createUserService().setCalreRenTracker(
                tracker ?: CalreRenTracker()
            )
        }
        refreshWidgets()
        view.refreshAdapters()
    }

    fun refreshWidgets() {
        val list = ServiceLocator.createUserService().getDashboardWidgets()

        val shownIds = list.map { it.id }

        val notShown = DashboardWidgetType.values().filterNot { shownIds.contains(it.id) }

        // A negative priority keeps a type out of the add list entirely.
        val configured = notShown.filter { configProvider.getPriority(id = it.nameRes) >= 0 }

        // Ascending priority: unshown types with priorities 5, -1 and 2 give the 2 first, then the
        // 5, with sortOrder 0 and 1, since the -1 type was dropped above.
        val byPriority = configured.sortedWith(
            Comparator { o1, o2 ->
                val first = configProvider.getPriority(id = o1.nameRes)
                val second = configProvider.getPriority(id = o2.nameRes)
                compareValues(first, second)
            }
        )

        val availableWidgets =
            byPriority.mapIndexed { index, it ->
                DashboardWidgetSetting(
                    id = it.id,
                    titleRes = it.titleRes,
                    descriptionRes = it.descriptionRes,
                    sortOrder = index,
                    visible = it.visible,
                    expandable = it.expandable,
                    messageRes = it.messageRes
                )
            }

        view.setCurrentWidgets(list)
        view.setTitleVisible(availableWidgets.isNotEmpty())
        view.setAddMoreWidgets(availableWidgets)
    }

    fun onCalreRenTap() {
        val tracker = ServiceLocator.createUserService().getCalreRenTracker()
        // A null tracker counts as not set and leads to onboarding.
        if (tracker?.isSet == true) {
            view.openCalreRenSetup()
        } else {
            view.openCalreRenOnboarding()
        }
    }

    fun removeItem(item: DashboardWidgetSetting) {
        val list = mutableListOf<DashboardWidgetSetting>()
        ServiceLocator.createUserService().getDashboardWidgets().forEach {
            if (it.id != item.id) {
                list.add(it)
            }
        }
        ServiceLocator.createUserService().setDashboardWidgets(list)
        if (item.id == DashboardWidgetType.PAYDAY_COUNTDOWN.id) {
            val tracker = ServiceLocator.createUserService().getCalreRenTracker()
            ServiceLocator.createUserService().setCalreRenTracker(
                tracker ?: CalreRenTracker()
            )
        }
        refreshWidgets()
        view.refreshAdapters()
    }

    fun reorderItems(list: List<DashboardWidgetSetting>) {
        ServiceLocator.createUserService().setDashboardWidgets(list)
        // The view gets the list as read back from the service, not the argument.
        view.setCurrentWidgets(ServiceLocator.createUserService().getDashboardWidgets())
        view.refreshCurrentWidgets()
    }
}
