/*
 * Draws a read-only, tappable field that looks like an underlined text input: a small label on
 * top, the value or placeholder with an optional trailing icon, a divider, and an optional error
 * line. The whole column is one click target, so the caller opens its own picker in onClick and
 * passes the chosen result back as value. Colors switch between hint, text, neutral and error
 * resources depending on whether value is blank and isError is set.
 */
package ui.text

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Divider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.resources.DrawableIds
import app.resources.StringIds
import app.theme.typography.TextStyles

@Composable
fun SpinnerTextField(
    modifier: Modifier,
    placeholder: String,
    value: String,
    textStyle: TextStyle = TextStyles.headline4Style,
    icon: Int? = DrawableIds.ic_drop_down_normal,
    onClick: () -> Unit,
    errorMessage: String = "",
    isError: Boolean = false
) {
    // Remembered so the same source survives recomposition; with indication set to null below,
    // taps show no ripple or press highlight.
    val interactionSource = remember { MutableInteractionSource() }
    Column(
        modifier = modifier
            .padding(top = 10.dp)
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                onClick = { onClick() }
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Floating label shown once a value is present
        if (value.isBlank().not()) {
            // The label takes the error color together with the divider, so with a value present
            // the error shows both above and below it.
            Text(
                text = placeholder,
                modifier = Modifier,
                color = colorResource(
                    if (isError) StringIds.color_error else StringIds.color_hint
                ),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = TextStyles.footnoteStyle
            )
        }
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // An empty value without error gets the hint color, any error gets the error color,
            // and otherwise the text color; a blank but non-empty value such as " " shows the
            // placeholder in the text color, because the first check uses isEmpty.
            Text(
                text = if (value.isBlank()) placeholder else value,
                modifier = Modifier.padding(top = 4.dp),
                color = colorResource(
                    if (value.isEmpty() && isError.not()) StringIds.color_hint
                    else if (isError) StringIds.color_error else StringIds.color_text
                ),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = textStyle
            )

            // The weighted spacer takes the leftover row width, which pushes the icon to the end
            // edge.
            Spacer(
                modifier = Modifier
                    .weight(1f)
            )

            // Passing null for icon drops the trailing image; the placeholder serves as its
            // content description.
            if (icon != null) {
                Image(
                    painter = painterResource(icon),
                    contentDescription = placeholder,
                    modifier = Modifier.padding(start = 5.dp)
                )
            }
        }

        Divider(
            modifier = Modifier.padding(top = 6.dp),
            color = colorResource(
                if (isError) StringIds.color_error else StringIds.color_neutral
            )
        )

        // Shown only when isError is true and errorMessage has visible characters, so an error
        // with the default empty message only recolors the field.
        if (isError && errorMessage.isBlank().not()) {
            Text(
                text = errorMessage,
                modifier = Modifier.fillMaxWidth().padding(top = 4.dp),
                color = colorResource(
                    StringIds.color_error
                ),
                style = TextStyles.buttonStyle
            )
        }

    }
}
