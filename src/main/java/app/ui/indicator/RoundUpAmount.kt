/*
 * Draws a value in a fixed 32 by 32 dp circular badge with centred caption text, an outline in a
 * resource colour and a fill from a fixed colour literal rather than a resource.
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
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import app.resources.StringIds
import app.theme.typography.TextStyles
import androidx.compose.material.Text

@Composable
fun RoundUpAmount(modifier: Modifier = Modifier, value: String) {
    // The caller's modifier comes first, the border is drawn before clipping, and the clip cuts
    // both the fill and any text wider than 32 dp to the circle.
    Box(
        modifier = modifier
            .size(32.dp, 32.dp)
            .border(1.dp, colorResource(StringIds.zalveNixAmountBorder), CircleShape)
            .clip(CircleShape)
            .background(color = Color(0xFF1E1E1E)),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = value,
            style = TextStyles.captionStyle,
            color = colorResource(StringIds.zalveNixAmountText)
        )
    }
}
