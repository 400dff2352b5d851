/*
 * Draws a one-line field that shows either the chosen countries' summary text or a hint, with a
 * leading check icon when countries are present and a trailing empty icon when they are not, and a
 * divider underneath. The field never changes its own selection: on a click it passes the current
 * countries list back through onValueChange, so the caller must open a picker and supply new
 * values. The isActive and isReadOnly flags decide whether clicks are passed on and which text
 * colour is used.
 */
package app.travel.component

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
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
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import resources.R
import app.theme.typography.TextStyles

@Composable
fun CountriesPickerField(
    modifier: Modifier = Modifier,
    text: String,
    countries: List<String>? = null,
    onValueChange: (List<String>?) -> Unit,
    isActive: Boolean = true,
    isReadOnly: Boolean = false,
    textStyle: TextStyle = TextStyles.bodyStyle,
    hint: String? = null,
    selectedIcon: Int? = R.drawable.checked,
    emptyIcon: Int? = R.drawable.empty,
) {
    // A null hint becomes an empty string so the Text always gets a non-null value when no
    // countries are set.
    val hintText = hint ?: ""

    // The state is reassigned on every recomposition, so it always reflects the current isActive
    // value rather than the first one.
    val textColor = remember { mutableStateOf(Color.Unspecified) }
    textColor.value = if (isActive) {
        colorResource(id = R.color.textActive)
    } else {
        colorResource(id = R.color.textInactive)
    }
    // Passing this source with a null indication makes the whole column clickable without a ripple
    // or press highlight.
    val interactionSource = remember { MutableInteractionSource() }

    Column(
        modifier = modifier.clickable(
            interactionSource = interactionSource,
            indication = null
        ) {
            // Only an active, editable field reports a click
            if (isActive && !isReadOnly) onValueChange(countries)
        }
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The check icon appears only when the list holds at least one entry; a null list and
            // an empty list are treated the same.
            if (!countries.isNullOrEmpty() && selectedIcon != null) {
                Image(
                    painter = painterResource(id = selectedIcon),
                    contentDescription = hint,
                    modifier = Modifier.padding(end = 5.dp)
                )
            }
            // The text is chosen per case. With countries ["FR"], isActive false and isReadOnly
            // true, the caller's text is shown in textActive. With a null or empty list, the hint
            // is shown in textInactive.
            Text(
                text = if (!countries.isNullOrEmpty()) text else hintText,
                modifier = Modifier.padding(top = 4.dp),
                color = if (!countries.isNullOrEmpty()) {
                    if (isReadOnly) colorResource(id = R.color.textActive) else textColor.value
                } else {
                    colorResource(id = R.color.textInactive)
                },
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = textStyle
            )
            // The weighted spacer takes up the leftover width, which pushes the empty icon to the
            // right edge.
            Spacer(modifier = Modifier.weight(1f))
            // This check is the opposite of the one for the check icon, so at most one of the two
            // icons is drawn.
            if (countries.isNullOrEmpty() && emptyIcon != null) {
                Image(
                    painter = painterResource(id = emptyIcon),
                    contentDescription = hint,
                    modifier = Modifier.padding(start = 5.dp)
                )
            }
        }
        // The divider sits 6dp below the row as the field's underline.
        Divider(
            modifier = Modifier.padding(top = 6.dp),
            color = colorResource(id = R.color.divider)
        )
    }
}
