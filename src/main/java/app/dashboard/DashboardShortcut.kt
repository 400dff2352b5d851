/*
 * An immutable shortcut row whose defaults describe a DASHBOARD placeholder with index -1 and a
 * blank deep-link key.
 */
package app.dashboard

import app.resources.ResourceIds
import dashboard.ShortcutIcon

data class DashboardShortcut(
    val label: Int = ResourceIds.defaultLabel,
    val icon: ShortcutIcon = ShortcutIcon.PLACE_HOLDER,
    val index: Int = -1,
    val deepLinkKey: String = "",
    val type: SelectionState = SelectionState.DASHBOARD,
)
