/*
 * Renders a clickable account card whose corner radius comes from card_corner_radius and whose
 * taps go through NoDoubleClickComposable with an unbounded ripple, handing back the composed
 * account.
 */
package ui.account

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp
import app.R
import app.compose.NoDoubleClickComposable
import app.ui.indicator.RoundUpAmount
import com.valnonix.mobilebankingkit.model.account.Account

/**
 * Contains same UI as [AccountOverviewView] with added round-up indicator on the top right
 * of the card.
 */
@Composable
fun ZalvenixV2SourceView(
    modifier: Modifier = Modifier,
    account: Account,
    clickListener: (Account) -> Unit,
) {
    Card(modifier = modifier, shape = RoundedCornerShape(dimensionResource(R.dimen.card_corner_radius))) {
        NoDoubleClickComposable(onClick = { clickListener(account) }, behavior = ripple(bounded = false)) {
            AccountOverviewView(account = account)
            // A null isRoundUpSource counts as false and hides the badge. The label is a dollar
            // sign followed by the amount after toInt, so 3.75 shows as $3 and a null amount shows
            // as $0.
            if (account.isRoundUpSource == true) {
                RoundUpAmount(
                    modifier = Modifier.padding(end = 10.dp, top = 10.dp).align(Alignment.TopEnd),
                    value = "$${account.roundupAmount?.toInt() ?: 0}",
                )
            }
        }
    }
}
