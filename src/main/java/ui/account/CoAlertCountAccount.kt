/*
 * Shows an account card that fetches the account's alert count and overlays a badge when the count
 * is positive. An effect keyed on the alerts and account number starts a coroutine that asks the
 * locale service for the count and stores it in remembered state. The card reads that state to
 * decide whether to draw AccountAlertAmount at its top-right corner. Clicks go to clickListener
 * with the account, through NoDoubleClickComposable.
 */
package ui.account

import app.ui.indicator.AccountAlertAmount
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp
import com.valnonix.mobilebankingkit.api.response.alert.MemberAlerts
import com.valnonix.mobilebankingkit.model.account.AccountBasicData
import com.valnonix.mobilebankingkit.service.ServiceLocator
import kotlinx.coroutines.launch
import logging.Logger
import app.resources.DimenIds
import app.compose.NoDoubleClickComposable
import app.compose.isTablet

@Composable
fun CoAlertCountAccountView(
    modifier: Modifier = Modifier,
    account: AccountBasicData,
    memberAlerts: MemberAlerts,
    clickListener: (account: AccountBasicData) -> Unit
) {
    val scope = rememberCoroutineScope()
    // Null means no badge; it starts null, so nothing shows until a positive count arrives.
    val alertsNumber = remember { mutableStateOf<String?>(null) }
    // Keyed on memberAlerts and the account number, so the count is fetched again when the alerts
    // or the account change.
    LaunchedEffect(memberAlerts, account.accountNumber) {
        // With a null account number no fetch happens and the badge stays as it was.
        account.accountNumber?.let {
            // This coroutine runs in the composable's scope rather than the effect's, so a fetch
            // keeps running after the keys change and ends only when the view leaves composition.
            scope.launch {
                try {
                    val alertsAmount = ServiceLocator.getLocaleService().coGetAccountAlertCount(it)
                    // A count of zero or less clears the badge; 3 becomes "3".
                    alertsNumber.value = if (alertsAmount > 0) alertsAmount.toString() else null
                } catch (e: Exception) {
                    // On failure the badge keeps its last value.
                    Logger.log(e)
                }
            }
        }
    }
    Card(
        modifier = modifier.wrapContentHeight().composed {
            // Fixed width on tablets, full width otherwise
            if (isTablet()) {
                this.width(400.dp)
            } else {
                this.fillMaxWidth()
            }
        },
        shape = RoundedCornerShape(dimensionResource(id = DimenIds.home_account_card_width))
    ) {
        NoDoubleClickComposable(
            onClick = {
                clickListener(account)
            },
            behavior = ripple(bounded = false)
        ){
            AccountBasicDataOverviewView(account = account)
            // The badge is drawn on top of the overview, inside the clickable area.
            alertsNumber.value?.let {
                AccountAlertAmount(
                    Modifier
                        .align(Alignment.TopEnd)
                        .padding(top = 10.dp, end = 10.dp),
                    it
                )
            }
        }
    }
}
