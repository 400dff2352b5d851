/*
 * Shows a text label in a horizontal row, optionally with a leading and a trailing icon, all
 * centered vertically. Each icon is drawn only when its drawable id is given, sits 5dp from the
 * label and can be tinted.
 */
package ui.text

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import app.resources.StringIds
import app.theme.typography.TextStyles

@Composable
fun LinkTextView(
    modifier: Modifier = Modifier,
    alignment: Arrangement.Horizontal = Arrangement.Center,
    text: String,
    textModifier: Modifier = Modifier,
    style: TextStyle = TextStyles.subtitleStyle,
    color: Color = colorResource(StringIds.defaultLinkColor),
    @DrawableRes leadingIconRes: Int? = null,
    leadingIconTint: ColorFilter? = null,
    @DrawableRes trailingIconRes: Int? = null,
    trailingIconTint: ColorFilter? = null
) {
    // The arrangement places the icons and label as a group along the row's width.
    Row(
        modifier = modifier,
        horizontalArrangement = alignment,
        verticalAlignment = Alignment.CenterVertically
    ) {
        leadingIconRes?.let {
            Image(
                painter = painterResource(it),
                contentDescription = text,
                colorFilter = leadingIconTint,
                modifier = Modifier.padding(end = 5.dp)
            )
        }
        // textModifier applies to the label alone, while modifier applies to the whole row.
        Text(
            text = text,
            style = style,
            color = color,
            modifier = textModifier
        )
        // Padding on the start side keeps the trailing icon 5dp after the label.
        trailingIconRes?.let {
            Image(
                painter = painterResource(it),
                contentDescription = text,
                colorFilter = trailingIconTint,
                modifier = Modifier.padding(start = 5.dp)
            )
        }
    }
}
