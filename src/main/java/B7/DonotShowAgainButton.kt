/*
 * Draws a single-line outlined button with a transparent fill in both states, a thin fixed outline
 * and a caller-chosen text color, and passes taps to onClick.
 */
package B7

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ButtonElevation
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.resources.R
import app.theme.typography.TextStyles

/**
 * The color parameter goes straight into Color(Int), so it must be a packed ARGB value such as
 * 0xFFFF0000.toInt(), not a color resource id. It only applies while the button is enabled; when
 * disabled, the resource color is used instead.
 */
@Composable
fun DonotShowAgainButton(
    modifier: Modifier = Modifier,
    text: String,
    color: Int,
    enabled: Boolean = true,
    elevation: ButtonElevation? = null,
    onClick: () -> Unit,
) {
    // The button's own content padding is set to zero, so the 18 by 10 dp padding on the Text
    // alone sets the inner spacing.
    OutlinedButton(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        shape = RoundedCornerShape(dimensionResource(R.dimen.button_corner_radius)),
        colors = ButtonDefaults.outlinedButtonColors(
            containerColor = Color.Transparent,
            contentColor = Color(color),
            disabledContainerColor = Color.Transparent,
            disabledContentColor = colorResource(R.color.button_disabled_content),
        ),
        elevation = elevation,
        // Translucent white outline
        border = BorderStroke(1.2.dp, Color(0x33FFFFFF)),
        contentPadding = PaddingValues(0.dp),
    ) {
        // A label longer than the available width is cut to one line ending in an ellipsis.
        Text(
            text = text,
            modifier = Modifier.padding(
                start = 18.dp,
                top = 10.dp,
                end = 18.dp,
                bottom = 10.dp,
            ),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = TextStyles.buttonStyle,
        )
    }
}
