/*
 * Builds the shortcut picker: saved shortcuts, padded to the configured slot count, are shown as
 * selected, then merged shortcuts are appended as selectable; saveSelection writes the chosen list
 * back.
 */
package app.products

import app.dashboard.DashboardShortcut
import app.dashboard.SelectionState
import app.data.FeatureToggles
import com.valnonix.mobilebankingkit.service.UserService

class SelectionPresenter(private val view: ProductListView,
                         private val configProvider: FeatureToggles,
                         private val userService: UserService) {

    fun onStart() {
        view.showEmpty()
    }

    fun onStop() {
        view.showLoading()
    }

    fun loadSelection() {
        // Avoid immutable list
        val selected = ArrayList(userService.getDashboardShortcuts())
        // Pads with blank shortcuts up to the slot count, so 2 saved with 4 slots adds 2; a longer
        // list is not trimmed.
        while (selected.size < configProvider.getDashboardShortcutSlots()) {
            selected += DashboardShortcut()
        }
        // Show selected items
        view.showProducts(selected.map { it.copy(type = SelectionState.SELECTED) })
        // Load the selectable items
        view.appendProducts(userService.getMergedShortcuts()
            .map { it.copy(type = SelectionState.SELECTABLE) })
    }

    fun onRefresh() {
        view.hideLoading()
    }

    fun saveSelection(selected:List<DashboardShortcut>) {
        userService.setDashboardShortcuts(selected)
    }
}
