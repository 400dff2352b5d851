/*
 * Draws a tappable picker field as a column: a small caption line, a single-line value-or-hint
 * text with a trailing icon, a divider, and optional supporting text. The three colors are kept as
 * resource ids in remembered state. A LaunchedEffect recomputes them from isActive and
 * supportingText, and each Text resolves them with colorResource. A tap hands the current value
 * back through onValueChange unchanged.
 */
package app.renlefen.component

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Divider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.R
import app.theme.typography.TextStyles

@Composable
fun EnquiryPickerField(
    modifier: Modifier = Modifier,
    value: String? = null,
    onValueChange: (String?) -> Unit,
    isActive: Boolean = true,
    isError: Boolean = false,
    textStyle: TextStyle = TextStyles.headline3Style,
    hint: String? = null,
    iconRes: Int? = R.drawable.icon_enquiry_picker,
    inactiveIconRes: Int? = R.drawable.icon_enquiry_picker_inactive,
    supportingText: String? = null,
) {
    // Color resource ids, not colors
    val pickerColor = remember {
        // All three start at normal_text, and the effect runs only after composition, so the first
        // frame uses normal_text even for an inactive field.
        mutableIntStateOf(R.color.normal_text)
    }
    val valueColor = remember {
        mutableIntStateOf(R.color.normal_text)
    }
    val hintColor = remember {
        mutableIntStateOf(R.color.normal_text)
    }

    // value is a key although no color depends on it, so changing only the value also restarts the
    // effect.
    LaunchedEffect(value, isActive, supportingText) {
        if (isActive) {
            pickerColor.value = R.color.normal_text
            valueColor.value = R.color.primary
            hintColor.value = R.color.normal_text
        }else {
            pickerColor.value = R.color.dark_unable
            valueColor.value = R.color.dark_unable
            hintColor.value = R.color.dark_unable
        }
        // This runs after the isActive branch, so non-empty supportingText overrides both cases;
        // isActive=false with supportingText="x" ends with all three set to blue_tab.
        if (!supportingText.isNullOrEmpty()) {
            pickerColor.value = R.color.blue_tab
            valueColor.value = R.color.blue_tab
            hintColor.value = R.color.blue_tab
        }
    }

    val interactionSource = remember { MutableInteractionSource() }
    Column(
        modifier = modifier
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                enabled = isActive
            ) {
                // clickable is already disabled when isActive is false, so this check mainly adds
                // isError, which swallows taps even on an active field.
                if (isActive && !isError) {
                    onValueChange(value)
                }
            },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The hint moves up into this caption only once a value is present; otherwise the text is
        // empty.
        Text(
            text = if (!value.isNullOrEmpty() && hint != null) hint else "",
            color = colorResource(pickerColor.value),
            style = TextStyles.footnoteStyle,
        )
        Row(
            modifier = Modifier
                .fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Shows the value, else the hint, else an empty string. isError forces primary only
            // when a value is shown: value="" with isError=true still paints the hint in
            // hintColor.
            Text(
                text = if (!value.isNullOrEmpty()) value else hint ?: "",
                modifier = Modifier
                    .weight(1f)
                    .padding(
                        top = 4.dp
                    ),
                color = if (!value.isNullOrEmpty())
                    if (isError) colorResource(R.color.primary) else colorResource(valueColor.value)
                else colorResource(hintColor.value),
                style = textStyle,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
            // The inactive icon is used only when the field is inactive and inactiveIconRes is
            // non-null; a null iconRes hides the icon entirely, and the hint doubles as its
            // content description.
            if (iconRes != null) {
                Image(
                    painter = painterResource(
                        id =
                        if (!isActive && inactiveIconRes != null) inactiveIconRes
                        else iconRes
                    ), contentDescription = hint, modifier = Modifier
                        .padding(start = 5.dp),
                )
            }
        }
        // Same non-empty test as the effect, so the divider turns blue_tab together with the
        // texts.
        Divider(
            modifier = Modifier.padding(top = 6.dp),
            color = colorResource(if (supportingText != null && supportingText.isNotEmpty()) R.color.blue_tab else R.color.dark_unable)
        )
        // Only null is excluded here, so an empty string still adds a padded blue Text, while the
        // colors above stay unchanged.
        if (supportingText != null) {
            Text(
                text = supportingText,
                modifier = Modifier
                    .padding(
                        top = 4.dp
                    ),
                color = colorResource(R.color.blue_tab),
                style = TextStyles.buttonStyle,
            )
        }
    }
}
