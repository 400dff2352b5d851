/*
 * A composable draws one drawable resource as a fixed 48 by 48 dp image inside a tappable row,
 * with the row's horizontal arrangement, click enablement and accessibility description supplied
 * by the caller.
 */
package app.toolbar

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

@Composable
fun ToolbarIcon(
    modifier: Modifier = Modifier,
    @DrawableRes iconRes: Int,
    horizontalArrangement: Arrangement.Horizontal = Arrangement.Start,
    contentDescription: String?,
    enabled: Boolean = true,
    onClick: () -> Unit,
) {
    // The whole row, not just the image, takes the tap, and it shows no ripple or other feedback
    // because indication is null; when enabled is false the row ignores taps entirely.
    Row(
        modifier = modifier.clickable(
            interactionSource = remember { MutableInteractionSource() },
            indication = null,
            enabled = enabled,
            onClick = { onClick() },
        ),
        horizontalArrangement = horizontalArrangement,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // ContentScale.Inside only shrinks a drawable to fit the 48 dp box and never enlarges a
        // smaller one, so small icons stay at their own size, centered.
        Image(
            painter = painterResource(iconRes),
            contentDescription = contentDescription,
            modifier = Modifier.width(48.dp).height(48.dp),
            contentScale = ContentScale.Inside,
        )
    }
}
