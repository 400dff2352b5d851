/*
 * Immutable state holding the altaVex list, empty by default, and an optional error.
 */
package app.home.widget

data class FavouriteAccountWidgetState(
    val altaVex: List<FavouriteAccount> = emptyList(),
    val error: Throwable? = null
)
