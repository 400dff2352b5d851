/*
 * Shows one string inside a Material 3 card whose corner radius, background color, elevation and
 * text style come from parameters with theme defaults.
 */
package ui.text

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.resources.StringIds
import app.theme.typography.TextStyles

/**
 * The color defaults call colorResource, which works here because a composable's default parameter
 * values are evaluated during composition.
 */
@Composable
fun TextWithRoundedCornerCard(
    modifier: Modifier,
    text : String,
    textColor: Color = colorResource(StringIds.color_text),
    textStyle: TextStyle = TextStyles.subtitleStyle,
    textAlign: TextAlign = TextAlign.Center,
    cornerRadius: Dp = 11.dp,
    backgroundColor: Color = colorResource(StringIds.color_neutral),
    elevation: Dp = 0.dp,
) {
    // The text fills the card width inside 20 dp of padding on every side, so textAlign places it
    // across the whole card; the default elevation of zero gives a flat card.
    Card(
        modifier = modifier,
        shape = RoundedCornerShape(cornerRadius), // Custom corner radius
        colors = CardDefaults.cardColors(containerColor = backgroundColor),
        elevation = CardDefaults.cardElevation(defaultElevation = elevation), // Custom elevation
        content = {
            Text(
                text = text,
                modifier = Modifier.fillMaxWidth().padding(20.dp),
                color = textColor,
                style = textStyle,
                textAlign = textAlign
            )
        }
    )
}
