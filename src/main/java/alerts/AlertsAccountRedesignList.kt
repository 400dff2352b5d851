/*
 * Draws the alerts account list as one lazy column: a title row, one alert-count row per account,
 * then a tall trailing spacer. Each account row gets the same member alerts object and the same
 * click callback. The screen's list data and its member alerts arrive together in one
 * AccountListUiState. The column's bottom padding follows the navigation bar inset, so the last
 * rows are not hidden behind the system bar.
 */
package alerts

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.valnonix.mobilebankingkit.model.account.AccountBasicData
import androidx.compose.foundation.LocalOverscrollConfiguration
import ui.account.CoAlertCountAccountView

@Composable
fun AlertsAccountRedesignListView(
    modifier: Modifier = Modifier,
    accountListUiState: AccountListUiState,
    clickListener: (AccountBasicData) -> Unit,
){
    // Everything in this list sees null for LocalOverscrollConfiguration.
    CompositionLocalProvider(LocalOverscrollConfiguration provides null) {
        LazyColumn(
            modifier = modifier,
            horizontalAlignment = Alignment.CenterHorizontally,
            contentPadding = PaddingValues(
                bottom = WindowInsets.navigationBars.asPaddingValues().calculateBottomPadding(),
            )
        ) {
            // A fixed key keeps the title's item identity stable however the account list changes.
            item(
                key = "alerts_account_redesign_list_title"
            ) {
                AlertsBoardTitleRedesignView()
            }
            // Each key combines the row index, the account number and the string form of the
            // member alerts. For example, index 2 and account number 1234 give a key that starts
            // with "2-1234-". Because the index is part of the key, two rows with the same account
            // number still get distinct keys. When the alerts' string form changes, every row key
            // changes too, so Compose treats all the rows as new items.
            itemsIndexed(
                items = accountListUiState.accountList,
                key = { index, account ->
                    "$index-${account.accountNumber}-${accountListUiState.memberAlerts}"
                }
            ) { _, account ->
                CoAlertCountAccountView(
                    modifier = Modifier.padding(
                        start = 20.dp,
                        top = 20.dp,
                        end = 20.dp
                    ),
                    account = account,
                    memberAlerts = accountListUiState.memberAlerts,
                    clickListener = clickListener
                )
            }
            // The Spacer adds 400dp of empty room after the last account, so the last rows can
            // scroll further up the screen.
            item(
                "alerts_account_redesign_list_space"
            ) {
                Spacer(modifier = Modifier.height(400.dp))
            }
        }
    }
}
