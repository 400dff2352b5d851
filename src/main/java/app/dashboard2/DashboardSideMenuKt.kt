/*
 * Removes side menu entries whose value is in a list of filter values, at every level of nesting.
 * The touch ID settings entry is filtered out when isFullyVisible is false.
 */
package app.dashboard2

import com.valnonix.mobilebankingkit.api.response.firestore.SideMenuItem
import com.valnonix.mobilebankingkit.ui.dashboardv2.home.DashboardV2Activity

internal fun DashboardV2Activity.buildFilterItems(): List<String> {
    val filterItems = mutableListOf<String>()

    if (!isFullyVisible()) {
        filterItems.add("mbk://settings/touchid")
    }

    return filterItems
}

internal fun DashboardV2Activity.filterSideMenuItems(
    filterItems: List<String>,
    menuItems: List<SideMenuItem>
): List<SideMenuItem> {
    val filtered = mutableListOf<SideMenuItem>()
    val cleaned = mutableListOf<SideMenuItem>()

    menuItems.forEach {
        if (!filterItems.contains(it.value)) {
            cleaned.add(it)
        }
    }

    cleaned.forEach {
        // Children are filtered by recursion and each kept item is copied, so the input list is
        // not changed. Null children stay null.
        val children = it.childrenItems?.let { filterSideMenuItems(filterItems, it) }
        filtered.add(it.copy(childrenItems = children))
    }

    return filtered
}
