/*
 * Draws a value as a small filled circular badge of fixed 24 by 24 dp, with a thin circular
 * outline and the text centred inside; all colours come from resources, and the caller's modifier
 * is applied before the fixed size.
 */
package app.ui.indicator

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import app.resources.StringIds
import app.theme.typography.TextStyles
import androidx.compose.material.Text

@Composable
fun AccountAlertAmount(modifier: Modifier = Modifier, value: String) {
    // The border is drawn before the clip, and the clip comes before the background, so both the
    // fill and any text wider than 24 dp are cut to the circle.
    Box(
        modifier = modifier
            .size(24.dp, 24.dp)
            .border(1.dp, colorResource(StringIds.accountAlertBorder), CircleShape)
            .clip(CircleShape)
            .background(colorResource(StringIds.accountAlertBackground)),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = value,
            style = TextStyles.captionStyle,
            color = colorResource(StringIds.alertAmountText)
        )
    }
}
