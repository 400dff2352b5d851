/*
 * Shows a horizontally scrolling row of account cards, one per list entry, each with a fixed width
 * in dp. AccountBasicListView owns the scroll state and turns off the overscroll effect. It then
 * passes item building to buildLazyRow, which gives every card a key from itemKey. The key
 * combines the account number with both balances, so a change in either balance makes Compose
 * treat the card as a new item. Tapping a card calls clickListener with that card's account.
 */
package app.favourite

import androidx.compose.foundation.LocalOverscrollConfiguration
import androidx.compose.foundation.gestures.snapping.rememberSnapFlingBehavior
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.valnonix.mobilebankingkit.model.account.AccountBasicData
import ui.account.AccountBasicCardView

@Composable
fun AccountBasicListView(accountList: List<AccountBasicData>,
                         itemWidth: Int,
                         clickListener: (AccountBasicData) -> Unit) {
    val state = rememberLazyListState()
    // Providing null here switches off the overscroll glow or stretch for the row below.
    CompositionLocalProvider(LocalOverscrollConfiguration provides null) {
        val padding = PaddingValues(
            start = 15.dp,
            end = 15.dp
        )
        // The snap fling uses the same state as the row, so a fling settles on an item edge
        // instead of stopping mid-card.
        LazyRow(
            modifier = Modifier.wrapContentWidth(),
            state = state,
            contentPadding = padding,
            flingBehavior = rememberSnapFlingBehavior(
                lazyListState = state,
            )
        ) {
            buildLazyRow(accountList, itemWidth, clickListener)
        }
    }
}

private fun LazyListScope.buildLazyRow(
    accountList: List<AccountBasicData>,
    itemWidth: Int,
    clickListener: (AccountBasicData) -> Unit
) {
    // Compose needs every key in the row to be unique, and it keeps each item's state under its
    // key across recompositions.
    items(
        count = accountList.size,
        key = { index ->
            itemKey(accountList[index], index)
        }
    ) { index ->

        val accountData = accountList[index]
        // The padding sits inside the fixed width, so with itemWidth 300 the card gets 290 dp
        // across and a 10 dp gap between neighbours.
        val modifier = Modifier
            .width(itemWidth.dp)
            .padding(start = 5.dp, end = 5.dp, top = 10.dp, bottom = 10.dp)

        AccountBasicCardView(
            modifier,
            accountData,
            clickListener
        )
    }
}

private fun itemKey(item: AccountBasicData, index: Int): String {
    val maskedAccountNumber = item.accountNumber
    // Accounts without an id fall back to their index
    val accountKey = item.accountNumber ?: index.toString()
    val balance = item.currentBalance
    val availableBalance = item.availableBalance

    // For account number "1234" with balances 10.0 and 5.0 this gives "1234-1234-10.0-5.0". A null
    // number at index 2 gives "null-2-10.0-5.0".
    val key = buildString {
        append(maskedAccountNumber)
        append("-")
        append(accountKey)
        append("-")
        append(balance)
        append("-")
        append(availableBalance)
    }

    return key
}
