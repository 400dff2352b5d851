package app.dashboard

import app.resources.ResourceIds

/**
 * index -1 marks an unplaced shortcut. Selectable rows draw it at full opacity.
 */
data class DashboardShortcut(
    val label: Int = ResourceIds.defaultLabel,
    val icon: AccountSourceViewHolder = AccountSourceViewHolder.PLACE_HOLDER,
    val index: Int = -1,
    val deepLinkKey: String = "",
    val type: ToolBarButtons = ToolBarButtons.DASHBOARD,
)
