/*
 * Shows a list of contact options under a toolbar and reports which option was tapped.
 * InfoSupportScreen takes the ContactOption entries, keeps those with a non-negative code and a
 * non-blank url, and sorts them by code. It renders them in a LazyColumn, one InfoSupportItem per
 * option. Each item is wrapped in NoDoubleClickComposable, whose onClick passes that option to the
 * caller's callback. The lowercase public functions only delegate to the private composables.
 */
package app.contact

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.LocalOverscrollConfiguration
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Divider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.R
import app.compose.NoDoubleClickComposable
import app.theme.typography.TextStyles
import app.toolbar.activityBasedToolBar

/**
 * Draws one row: a 48dp icon and the label, with dividers chosen from the row's position. With
 * count 3, rows 1 and 2 get a top divider, row 0 does not, and row 2 also gets a bottom divider.
 * With count 1, the single row gets only the bottom divider.
 */
@Composable
private fun InfoSupportItem(index: Int, count: Int, item: ContactOption, onClick: (ContactOption) -> Unit) {
    NoDoubleClickComposable(
        onClick = {
            onClick(item)
        },
        content = {
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // Rows are separated by exactly one line, because each row after the first draws
                // the line above itself.
                if (index != 0) {
                    Divider(
                        modifier = Modifier.fillMaxWidth(),
                        color = colorResource(R.color.divider),
                    )
                }
                Row(
                    modifier = Modifier.fillMaxWidth().padding(20.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The icon has no content description, so accessibility services read only the
                    // label text.
                    Image(
                        painter = painterResource(item.iconRes),
                        contentDescription = null,
                        modifier = Modifier.size(48.dp),
                        alignment = Alignment.Center,
                    )
                    // weight(1f) gives the label all the width the icon leaves, so long labels
                    // wrap instead of pushing past the row.
                    Text(
                        text = item.label,
                        modifier = Modifier.weight(1f).padding(start = 20.dp),
                        color = colorResource(R.color.text_primary),
                        style = TextStyles.headline4Style,
                    )
                }
                // Closing divider below the last entry
                if (index == count - 1) {
                    Divider(
                        modifier = Modifier.fillMaxWidth().padding(bottom = 5.dp),
                        color = colorResource(R.color.divider),
                    )
                }
            }
        },
    )
}

/**
 * Public entry point that passes its arguments unchanged to the private item composable.
 */
@Composable
fun infoSupportItem(index: Int, count: Int, item: ContactOption, onClick: (ContactOption) -> Unit) {
    InfoSupportItem(index, count, item, onClick)
}

@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun InfoSupportScreen(title: String, onItemClick: (ContactOption) -> Unit) {
    // The list state is remembered, so the scroll position survives recomposition.
    val state = rememberLazyListState()
    // This runs again on every composition. For entries with codes 3, -1 and 1, all with urls, -1
    // is dropped and the order becomes 1, 3. An entry with a blank url is dropped whatever its
    // code.
    val list = ContactOption.entries
        .filter { it.code >= 0 && it.url.isNotBlank() }
        .sortedBy { it.code }
    Column(
        modifier = Modifier.fillMaxSize().background(colorResource(R.color.background)),
    ) {
        activityBasedToolBar(
            showBack = false,
            title = title,
        )
        // No overscroll effect on the list
        CompositionLocalProvider(
            LocalOverscrollConfiguration provides null,
        ) {
            // The bottom padding equals the navigation bar inset, so the last row can scroll clear
            // of the system bar.
            LazyColumn(
                modifier = Modifier.fillMaxWidth().padding(horizontal = 20.dp),
                state = state,
                contentPadding = PaddingValues(
                    bottom = WindowInsets.navigationBars.asPaddingValues().calculateBottomPadding(),
                ),
            ) {
                // Each key joins the position and the code, for example "0 - 1". Because the
                // position is included, keys stay unique even if two options share a code.
                items(
                    count = list.size,
                    key = {
                        "$it - ${list[it].code}"
                    },
                    contentType = {
                        null
                    },
                    itemContent = {
                        infoSupportItem(it, list.size, list[it], onItemClick)
                    },
                )
            }
        }
    }
}

/**
 * Public entry point that passes the title and callback to the private screen composable.
 */
@Composable
fun infoSupportScreen(title: String, onItemClick: (ContactOption) -> Unit) {
    InfoSupportScreen(title, onItemClick)
}
