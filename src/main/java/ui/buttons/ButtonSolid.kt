/*
 * Draws a filled button with one line of medium-weight 16 sp text, using the shared corner-radius
 * resource for its shape and SolidButtonDefaults colors unless the caller passes others. Unlike
 * keyLineButton, the text style and its 15 dp vertical and 5 dp horizontal padding are fixed; only
 * the button-level padding can be changed.
 */
package ui.buttons

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonElevation
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.R
import app.theme.typography.TextStyles

@Composable
fun solidButton(
    modifier: Modifier = Modifier,
    text: String,
    enabled: Boolean = true,
    elevation: ButtonElevation? = null,
    colors: ButtonColors = SolidButtonDefaults.colors(),
    contentPadding: PaddingValues = PaddingValues(0.dp),
    onClick: (() -> Unit)
) {
    Button(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        shape = RoundedCornerShape(dimensionResource(R.dimen.button_corner_radius)),
        colors = colors,
        elevation = elevation,
        contentPadding = contentPadding
    ) {
        // The style sets no color, so the label takes the content color that Button provides from
        // colors, which also covers the disabled state.
        Text(
            text = text,
            modifier = Modifier.padding(
                vertical = 15.dp, horizontal = 5.dp
            ),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = TextStyle(
                fontFamily = TextStyles.mediumFont,
                fontWeight = FontWeight.Medium,
                fontSize = 16.sp
            )
        )
    }
}
