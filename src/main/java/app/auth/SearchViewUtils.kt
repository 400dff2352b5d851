package app.auth

import androidx.appcompat.widget.SearchView

/**
 * Shared set-up of the toolbar search views.
 */
object SearchViewUtils {
    /**
     * Lets an expanded search field take the toolbar's whole width instead of its default maximum.
     */
    @JvmStatic
    fun configure(searchView: SearchView) {
        searchView.maxWidth = Int.MAX_VALUE
    }
}
