/*
 * Shows a horizontally scrolling row of advert cards that snaps to a card after each fling. Each
 * card is a LatestOfferView with a fixed height and a width set by the caller. One remembered list
 * state drives both the row and its snap fling behaviour, so snapping follows the row's real
 * scroll position. Taps pass the tapped AdvertWrapper straight to clickListener.
 */
package app.favourite

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.LocalOverscrollConfiguration
import androidx.compose.foundation.gestures.snapping.rememberSnapFlingBehavior
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.advert.AdvertWrapper

/**
 * The opt-in covers the experimental foundation APIs used here, such as
 * LocalOverscrollConfiguration.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun LatestOfferListView(
    data: List<AdvertWrapper>,
    itemWidth: Int,
    clickListener: (AdvertWrapper) -> Unit
) {
    // Passed to both state and flingBehavior, so the snapping acts on this row's own scroll
    // position.
    val listState = rememberLazyListState()
    // Providing null turns off the overscroll effect for this row.
    CompositionLocalProvider(LocalOverscrollConfiguration provides null) {
        // Keys are the index plus the image URL, or the objectId when the URL is null; for
        // example, index 2 with no URL and objectId "a1" gives "2-a1", and the index prefix keeps
        // keys distinct when adverts share an image.
        androidx.compose.foundation.lazy.LazyRow(
            modifier = Modifier.wrapContentHeight(),
            state = listState,
            contentPadding = PaddingValues(horizontal = 15.dp),
            reverseLayout = false,
            flingBehavior = rememberSnapFlingBehavior(lazyListState = listState),
            content = {
                items(
                    count = data.size,
                    key = { j ->
                        "$j-${data[j].advert.imageUrl ?: data[j].advert.objectId}"
                    },
                    contentType = { null },
                    itemContent = {

                        LatestOfferView(
                            modifier = Modifier
                                .width(itemWidth.dp)
                                .height(354.dp)
                                .padding(
                                    start = 5.dp, top = 10.dp, end = 5.dp, bottom = 10.dp
                                ),
                            advert = data[it],
                            clickListener = clickListener
                        )
                    }
                )
            }
        )
    }
}
