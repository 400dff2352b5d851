/*
 * Draws a single-line outlined button whose look follows the selected flag. When selected, it is
 * enabled with a primary-colored border and label. Otherwise it is disabled and uses the disabled
 * border and text colors. That one flag drives three things together: OutlinedButton's enabled
 * state, the border stroke and the color copied into textStyle. Spacing around the label comes
 * only from the Text's own padding, since the button's contentPadding is zero.
 */
package ui.buttons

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
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.R
import app.theme.typography.TextStyles

@Composable
fun keyLineButton(
    modifier: Modifier = Modifier,
    text: String,
    textStyle: TextStyle = TextStyle(
        fontFamily = TextStyles.mediumFont,
        fontWeight = FontWeight.Medium,
        fontSize = 16.sp
    ),
    horizontalPadding: Dp = 5.dp,
    verticalPadding: Dp = 15.dp,
    selected: Boolean = true,
    elevation: ButtonElevation? = null,
    onClick: () -> Unit
) {
    // Because selected is passed as enabled, an unselected button is disabled and does not invoke
    // onClick.
    OutlinedButton(
        onClick = onClick,
        modifier = modifier,
        enabled = selected,
        shape = RoundedCornerShape(dimensionResource(R.dimen.button_corner_radius)),
        colors = ButtonDefaults.outlinedButtonColors(
            containerColor = Color.Transparent,
            contentColor = colorResource(R.color.primary),
            disabledContainerColor = Color.Transparent,
            disabledContentColor = colorResource(R.color.text_disabled)
        ),
        elevation = elevation,
        border = if (selected) {
            // The border is chosen here because outlinedButtonColors has no border color; both
            // states keep the 1.2 dp width so the button does not change size.
            BorderStroke(1.2.dp, colorResource(R.color.primary))
        } else {
            BorderStroke(1.2.dp, colorResource(R.color.border_disabled))
        },
        contentPadding = PaddingValues(0.dp)
    ) {
        // maxLines = 1 with Ellipsis cuts long labels short with an ellipsis instead of wrapping
        // them onto a second line.
        Text(
            text = text,
            modifier = Modifier.padding(
                horizontal = horizontalPadding,
                vertical = verticalPadding
            ),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = if (selected) {
                // copy keeps the caller's font family, weight and size, but any color set in a
                // custom textStyle is always replaced by one of these two resource colors.
                textStyle.copy(color = colorResource(R.color.primary))
            } else {
                textStyle.copy(color = colorResource(R.color.text_disabled))
            }
        )
    }
}
