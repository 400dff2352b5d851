/*
 * Renders a full-height bottom sheet body: a toolbar whose navigation action calls close, above a
 * lazy list with one row per entry of enquiryTypeList. showEnquiryItemView draws each row. A tap
 * passes the tapped item to itemOnClick and then calls close, so choosing an entry also closes the
 * sheet. Because the list is a SnapshotStateList, changes to its contents recompose the rows.
 */
package app.renlefen.component

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.LocalOverscrollConfiguration
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.valnonix.mobilebankingkit.ui.bottomsheetselector.BottomSheetItem
import app.resources.StringIds
import app.toolbar.bottomSheetToolBar

@OptIn(ExperimentalFoundationApi::class)
@Composable
public fun showEnquiryBottomSheet(
    enquiryTypeList: SnapshotStateList<BottomSheetItem>,
    close: () -> Unit,
    itemOnClick: (BottomSheetItem) -> Unit,
) {
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        bottomSheetToolBar(
            title = stringResource(StringIds.enquiryTypeTitle),
            onNavigationClick = { close() }
        )
        // Overscroll effect is disabled for the list
        CompositionLocalProvider(LocalOverscrollConfiguration provides null) {
            // Bottom padding from the navigation bar insets lets the last rows scroll clear of the
            // system navigation bar.
            LazyColumn(
                modifier = Modifier.fillMaxSize(),
                contentPadding = WindowInsets.navigationBars.asPaddingValues()
            ) {
                // The key includes isSelected, so toggling selection gives a row a new key; for
                // example, index 2 with id a goes from 2-a-false to 2-a-true. The index prefix
                // keeps keys distinct even if two items share an id.
                itemsIndexed(
                    items = enquiryTypeList,
                    key = { index, item -> "$index-${item.id}-${item.isSelected}" }
                ) { _, item ->
                    showEnquiryItemView(item = item, onClick = { selectedItem ->
                        itemOnClick(selectedItem)
                        close()
                    })
                }
            }
        }
    }
}
