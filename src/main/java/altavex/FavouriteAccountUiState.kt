/*
 * Immutable screen state for the favourites list; saved, removeFavouriteWidget and error mark
 * one-off outcomes of the view model's async calls.
 */
package altavex

import androidx.compose.runtime.snapshots.SnapshotStateList

data class FavouriteAccountUiState(
    val isLoading: Boolean = false,
    val accountList: SnapshotStateList<AccountListItem> = SnapshotStateList(),
    val error: Throwable? = null,
    val saved: Boolean = false,
    val removeFavouriteWidget: Boolean = false,
    val showEmptyListWarning: Boolean = false
) {
}
