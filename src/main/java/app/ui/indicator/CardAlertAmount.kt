/*
 * Draws a value as a filled badge whose size follows its text plus padding rather than a fixed
 * size, using the subtitle text style and resource colours.
 */
package app.ui.indicator

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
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
fun CardAlertAmount(modifier: Modifier = Modifier, value: String) {
    // CircleShape rounds each corner by half the smaller side, so a box wider than tall becomes a
    // capsule; for example, text 20 by 16 dp gives a 40 by 26 dp box with 13 dp corners.
    Box(
        modifier = modifier
            .clip(CircleShape)
            .background(colorResource(StringIds.cardAlertBackground)),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = value,
            modifier = Modifier
                .padding(horizontal = 10.dp, vertical = 5.dp),
            style = TextStyles.subtitleStyle,
            color = colorResource(StringIds.alertAmountText)
        )
    }
}
