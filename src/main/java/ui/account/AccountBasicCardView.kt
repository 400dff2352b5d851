/*
 * Draws a basic account summary inside a rounded card with 6 dp elevation and reports a tap with
 * that account; the corner radius comes from the card_corner_radius dimension resource.
 */
package ui.account

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp
import app.R
import app.compose.NoDoubleClickComposable
import com.valnonix.mobilebankingkit.model.account.AccountBasicData

@Composable
fun AccountBasicCardView(
    modifier: Modifier = Modifier,
    account: AccountBasicData,
    onClick: (AccountBasicData) -> Unit
) {
    Card(
        modifier = modifier,
        shape = RoundedCornerShape(dimensionResource(R.dimen.card_corner_radius)),
        elevation = CardDefaults.cardElevation(defaultElevation = 6.dp)
    ) {
        // Taps go through NoDoubleClickComposable with an unbounded ripple, and the lambda hands
        // back the account this card was composed with.
        NoDoubleClickComposable(onClick = { onClick(account) }, behavior = ripple(bounded = false)) {
            AccountBasicView(account = account)
        }
    }
}
