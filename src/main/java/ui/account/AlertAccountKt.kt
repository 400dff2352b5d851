package ui.account

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp
import app.compose.isTablet
import app.resources.DimenIds

/**
 * Composable function to display an alert for an account.
 *
 * @param modifier An optional [Modifier] to apply to the composable.
 * @param text The account number whose overview is shown in the alert.
 */
@Composable
fun AlertAccountView(modifier: Modifier = Modifier, text: String) {
    // IntrinsicSize.Min sizes the column to its content's minimum intrinsic height, giving
    // SpaceEvenly a bounded height to distribute.
    Column(
        modifier = modifier.height(IntrinsicSize.Min),
        verticalArrangement = Arrangement.SpaceEvenly,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The 194.dp minimum height matches the loading indicator's minimum, so the card keeps the
        // same height before and after data arrives.
        Card(
            modifier = Modifier.defaultMinSize(minHeight = 194.dp)
                // Fixed width on tablets, full width otherwise
                .composed { if (isTablet()) this.then(Modifier.width(400.dp)) else this.then(Modifier.fillMaxWidth()) },
            shape = RoundedCornerShape(
                dimensionResource(
                    DimenIds.cardCornerRadius
                )
            )
        ) {
            // text is used as the account number; the card content loads its own data.
            CoAccountOverviewByAccountNumber(accountNumber = text)
        }
    }
}
