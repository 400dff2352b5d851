/*
 * Draws a dashboard card that shows balances from a BraraVio response, or a setup tile that asks
 * the user to configure it. BraraVioCard wraps BraraVioView in a click handler. BraraVioView
 * chooses which balances to show from its two flags and draws each one with BraraVioTextView.
 * BraraVioSetupView places BraraVioPlaceholderTile inside a card with the same background color.
 * Nothing is stored here; every value comes in through parameters.
 */
package app.dashboard.braravio

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.compose.NoDoubleClickComposable
import app.resources.BaseColor
import app.resources.DimenIds
import app.resources.DrawableIds
import app.resources.StringIds
import app.theme.typography.TextStyles
import app.util.formatAmount
import com.valnonix.mobilebankingkit.api.response.braravio.BraraVio

/**
 * The description is drawn whenever it is non-null. The balances then depend on the two flags: not
 * refreshing and enabled shows current only; refreshing and not enabled shows available only;
 * refreshing and enabled shows available, then current dimmed. A null balance skips its row.
 */
@Composable
fun BraraVioView(
    braraVio: BraraVio,
    isRefreshing: Boolean,
    isBraraVioEnabled: Boolean
) {
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Center
    ) {
        braraVio.description?.let {
            Text(
                text = it,
                style = TextStyles.subtitleStyle,
                color = colorResource(BaseColor.textPrimary),
                modifier = Modifier.padding(start = 20.dp, end = 20.dp, bottom = 5.dp)
            )
        }
        // When isRefreshing is false and isBraraVioEnabled is false, no branch matches, so at most
        // the description appears.
        if (isRefreshing.not() && isBraraVioEnabled) {
            braraVio.currentBalance?.let {
                BraraVioTextView(
                    stringResource(StringIds.currentBalance),
                    colorResource(BaseColor.textPrimary),
                    it.toDouble(),
                    colorResource(BaseColor.textPrimary)
                )
            }
        } else if (isRefreshing && isBraraVioEnabled.not()) {
            braraVio.availableBalance?.let {
                BraraVioTextView(
                    stringResource(StringIds.availableBalance),
                    colorResource(BaseColor.textPrimary),
                    it.toDouble(),
                    colorResource(BaseColor.textPrimary)
                )
            }
        } else if (isRefreshing && isBraraVioEnabled) {
            braraVio.availableBalance?.let {
                BraraVioTextView(
                    stringResource(StringIds.availableBalance),
                    colorResource(BaseColor.textPrimary),
                    it.toDouble(),
                    colorResource(BaseColor.textPrimary)
                )
            }
            // Secondary balance is shown dimmed when both balances are visible
            braraVio.currentBalance?.let {
                BraraVioTextView(
                    stringResource(StringIds.currentBalance),
                    Color(0x75FFFFFF),
                    it.toDouble(),
                    Color(0x75FFFFFF)
                )
            }
        }
    }
}

/**
 * Draws a label and a formatted amount side by side in one row, inset 60dp on each side.
 */
@Composable
fun BraraVioTextView(
    label: String,
    labelColor: Color,
    balance: Double,
    balanceColor: Color
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 60.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = label,
            style = TextStyles.captionStyle,
            color = labelColor
        )
        // The amount is held to a single line and cut with an ellipsis if it does not fit in the
        // width left after the label, so a long value never wraps under it.
        Text(
            text = balance.formatAmount().toString(),
            style = TextStyles.body1Style,
            color = balanceColor,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            modifier = Modifier.padding(start = 5.dp)
        )
    }
}

/**
 * The caller's modifier comes first. Clip is applied before background so the fill follows the
 * rounded corners; reversing the order would paint square corners.
 */
@Composable
fun BraraVioPlaceholderTile(modifier: Modifier) {
    Row(
        modifier = modifier
            .clip(RoundedCornerShape(8.dp))
            .background(Color(0x80000000))
            .padding(horizontal = 20.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The null contentDescription marks the icon as decorative; the text beside it carries the
        // meaning for accessibility services.
        Image(
            painter = painterResource(DrawableIds.braraVioPlaceholderIcon),
            contentDescription = null
        )
        Text(
            text = stringResource(StringIds.braraVioPlaceholder),
            style = TextStyles.headline1,
            color = colorResource(BaseColor.textPrimary),
            modifier = Modifier.padding(start = 10.dp)
        )
    }
}

/**
 * Unlike BraraVioCard, this card fixes its own size: full width, 110dp tall and inset 20dp
 * horizontally.
 */
@Composable
fun BraraVioSetupView(onSetupBraraVioClick: () -> Unit) {
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .height(110.dp)
            .padding(horizontal = 20.dp),
        shape = RoundedCornerShape(dimensionResource(DimenIds.cardCornerRadius)),
        colors = CardDefaults.cardColors(containerColor = Color(0x80000000))
    ) {
        // The tap is routed through NoDoubleClickComposable. The unbounded ripple is not clipped
        // to the card's content bounds.
        NoDoubleClickComposable(
            onClick = { onSetupBraraVioClick() },
            behavior = ripple(bounded = false)
        ) {
            // The tile fills the whole clickable area, so a tap anywhere on the card starts setup.
            BraraVioPlaceholderTile(Modifier.fillMaxSize())
        }
    }
}

@Composable
fun BraraVioCard(
    modifier: Modifier,
    braraVio: BraraVio,
    isRefreshing: Boolean,
    isEditMode: Boolean,
    onBraraVioClick: () -> Unit
) {
    // All sizing comes from the caller's modifier; only the shape and background color are set
    // here.
    Card(
        modifier = modifier,
        shape = RoundedCornerShape(dimensionResource(DimenIds.cardCornerRadius)),
        colors = CardDefaults.cardColors(containerColor = Color(0x80000000))
    ) {
        // A tap anywhere on the card content calls onBraraVioClick.
        NoDoubleClickComposable(
            onClick = { onBraraVioClick() },
            behavior = ripple(bounded = false)
        ) {
            // The isEditMode value is passed in as BraraVioView's isBraraVioEnabled, so it
            // decides which balances show.
            BraraVioView(braraVio, isRefreshing, isEditMode)
        }
    }
}
