/*
 * Renders a search row with a search icon, a text field, a clear icon and a divider underneath.
 * The field keeps no text of its own. It shows the value passed in and reports each edit through
 * onValueChange, and the clear icon reports null. So the caller must store the new value and pass
 * it back before the field changes. Placeholder text appears only while the value is null or
 * empty, and the clear icon appears only when it is not, so the two never show together.
 */
package app.travel.component

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.resources.DrawableIds
import app.resources.StringIds
import app.theme.typography.TextStyles

@Composable
fun CountiesSearchField(
    modifier: Modifier = Modifier,
    value: String? = null,
    onValueChange: (String?) -> Unit,
    fieldHighlighted: Boolean = true,
    singleLine: Boolean = false,
    placeholderText: String? = null,
) {
    val iconTint = remember { mutableStateOf(Color.White) }
    // fieldHighlighted only picks the placeholder colour: the primary text colour when true, the
    // hint colour when false. Typed text always uses the primary colour from placeholderTextStyle.
    val placeholderTextColor = if (fieldHighlighted) colorResource(StringIds.textPrimary) else colorResource(StringIds.textHint)
    iconTint.value = placeholderTextColor
    val placeholderTextStyle = TextStyle(
        color = colorResource(StringIds.textPrimary),
        fontSize = 16.sp,
        fontFamily = TextStyles.regularFont,
    )

    // Passes the non-null text from BasicTextField to the nullable callback unchanged.
    fun notifyValueChange(it: String) {
        onValueChange(it)
    }

    // Clearing sends null rather than an empty string, so callers see a cleared field as null.
    fun clearValue() {
        onValueChange(null)
    }

    Column(modifier = modifier) {
        Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            // The search icon reuses placeholderText as its content description, so the
            // description is null when no placeholder is given.
            Image(
                painter = painterResource(DrawableIds.icSearch),
                contentDescription = placeholderText,
                modifier = Modifier.padding(end = 5.dp),
            )
            // A null value is shown as empty text, so both null and an empty string lead to the
            // placeholder being drawn.
            BasicTextField(
                value = value ?: "",
                onValueChange = ::notifyValueChange,
                singleLine = true,
                textStyle = placeholderTextStyle,
                modifier = Modifier.fillMaxWidth().weight(1f, false),
                decorationBox = { innerTextField ->
                    // Shows the placeholder while the field is empty.
                    if (value.isNullOrEmpty()) {
                        Text(text = (placeholderText ?: ""), color = placeholderTextColor, fontSize = 16.sp)
                    }
                    innerTextField()
                },
            )
            // This uses the same null-or-empty test as the placeholder, but inverted, so it shows
            // once the user has typed at least one character. indication = null drops the press
            // ripple on the clear icon.
            if (!value.isNullOrEmpty()) {
                Image(
                    painter = painterResource(DrawableIds.icClear),
                    contentDescription = placeholderText,
                    modifier = Modifier
                        .padding(start = 5.dp)
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null,
                            onClick = ::clearValue,
                        ),
                )
            }
        }
        Divider(modifier = Modifier.padding(top = 6.dp), color = colorResource(StringIds.divider))
    }
}
