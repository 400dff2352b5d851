package app.sidemenu

import app.deeplink.DeepLinkResolver
import app.deeplink2.InputValidator
import com.valnonix.mobilebankingkit.api.response.firestore.SideMenuItem

/**
 * Drives the full-screen side menu: a leaf item opens its deep link (or its web address), a parent
 * item opens its children as the next level, and going back shows the level below.
 */
class FullScreenNavigationPresenter(
    private val view: SideMenuView,
    private val deepLinkResolver: DeepLinkResolver,
    private val menuIndicatorUtil: InputValidator
) {

    /**
     * A value that is a web address is handed to the browser; any other value is resolved as an
     * app link. A value that resolves to nothing opens nothing.
     */
    fun onItemSelected(item: SideMenuItem) {
        val value = item.value ?: return
        if (value.startsWith("http://") || value.startsWith("https://")) {
            view.setTitle(value)
            return
        }
        deepLinkResolver.resolve(value)?.let { view.setNavigationListener(it) }
    }

    /**
     * The item becomes the current level: its children fill the second list and its label the
     * header, then the flipper moves on to that list.
     */
    fun onItemOpened(item: SideMenuItem) {
        view.openItem(item)
        view.setSecondaryAdapterContents(item.childrenItems.orEmpty().toMutableList())
        view.setSubtitle(item.label)
        view.showContent()
    }

    /**
     * Null children mean the base level: the flipper goes back to the first list and the header
     * returns. Otherwise the given level is shown in the second list.
     */
    fun showMenuLevel(childrenItems: List<SideMenuItem>?, label: String?) {
        if (childrenItems == null) {
            view.showMainMenu()
            view.navigateBack()
            view.popBackStack()
        } else {
            view.setSecondaryAdapterContents(childrenItems.toMutableList())
            view.setSubtitle(label ?: "")
        }
    }

    /** Back to the base list with no level open. */
    fun reset() {
        view.showEmptyState()
        view.navigateBack()
    }

    /**
     * True when any item still shows its new-item dot, that is it is flagged new and has not been
     * opened since.
     */
    suspend fun loadItems(menuItems: List<SideMenuItem>): Boolean {
        return menuItems.any { item ->
            val value = item.value
            item.newIndicator == true && value != null && !menuIndicatorUtil.isValid(value)
        }
    }
}
