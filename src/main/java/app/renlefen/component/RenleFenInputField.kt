/*
 * Builds the field's colors on each composition. The enabled flag picks the base colors, and a
 * non-empty error message then overrides all three with the error color. Focus is tracked locally
 * from the TextField's focus events and also forwarded to the caller. The local focus decides
 * where the placeholder text appears: in the label above the field once the field is focused or
 * filled, otherwise inside the field. The value is owned by the caller, since edits only leave
 * through onValueChange.
 */
package app.renlefen.component

import androidx.compose.material.TextField
import app.resources.R
import app.theme.typography.TextStyles
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material3.Divider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp

/**
 * Composes a text field with a label shown while it is focused or filled,
 * a bottom divider and an optional error message below it.
 */
@Composable
fun RenleFenInputField(
    modifier: Modifier = Modifier,
    value: String? = null,
    onValueChange: (value: String) -> Unit,
    onFocusChanged: (FocusState) -> Unit,
    enabled: Boolean = true,
    readOnly: Boolean = false,
    placeholder: String? = null,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    errorMessage: String? = null,
) {
    // The focus flag starts false and changes only in the onFocusChanged handler below.
    val isfocused = remember { mutableStateOf(false) }
    // These three states are overwritten on every composition before they are read, so remember
    // only keeps the same state objects between compositions. errorColor feeds the input text
    // color, and iconColor feeds the in-field placeholder color.
    val focusedColor = remember { mutableStateOf(Color.Unspecified) }
    val errorColor = remember { mutableStateOf(Color.Unspecified) }
    val iconColor = remember { mutableStateOf(Color.Unspecified) }

    // For example, when the field is enabled with errorMessage "Invalid", this branch first sets
    // the hint and text colors, and the next block replaces all three with input_error. A disabled
    // field with an error also ends up with the error color.
    if(enabled) {
        focusedColor.value = colorResource(R.color.input_hint)
        errorColor.value = colorResource(R.color.input_text)
        iconColor.value = colorResource(R.color.input_hint)
    } else {
        focusedColor.value = colorResource(R.color.input_disabled)
        errorColor.value = colorResource(R.color.input_disabled)
        iconColor.value = colorResource(R.color.input_disabled)
    }
    // Here an empty string counts as no error.
    if(!errorMessage.isNullOrEmpty()) {
        focusedColor.value = colorResource(R.color.input_error)
        errorColor.value = colorResource(R.color.input_error)
        iconColor.value = colorResource(R.color.input_error)
    }
    // The field is always laid out left-to-right
    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
        Column(
            modifier = modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // When the field is unfocused and empty, the label text is "", so the placeholder
            // appears only inside the field.
            Text(
                text = if(isfocused.value || !value.isNullOrEmpty()) placeholder ?: "" else "",
                color = focusedColor.value,
                style = TextStyles.subtitleStyle
            )
            // A null value shows as empty. New text appears only once the caller passes it back in
            // as value.
            TextField(
                value = value ?: "",
                onValueChange = onValueChange,
                modifier = Modifier
                    .fillMaxWidth()
                    .onFocusChanged {
                        // The local flag is set before the caller is notified, so the label and
                        // the in-field placeholder follow focus even if the caller ignores the
                        // callback.
                        isfocused.value = it.isFocused
                        onFocusChanged(it)
                    },
                enabled = enabled,
                readOnly = readOnly,
                textStyle = TextStyles.body1Style,
                placeholder = {
                    if(!isfocused.value) {
                        // This is composed only while the field is unfocused. Material's TextField
                        // also shows the placeholder only while its text is empty.
                        Text(
                            text = placeholder ?: "",
                            color = iconColor.value
                        )
                    }
                },
                keyboardOptions = keyboardOptions,
                colors = TextFieldDefaults.textFieldColors(
                    textColor = errorColor.value,
                    backgroundColor = Color.Transparent,
                    cursorColor = colorResource(R.color.text_primary),
                    unfocusedIndicatorColor = Color.Transparent,
                    focusedIndicatorColor = Color.Transparent,
                    disabledIndicatorColor = Color.Transparent,
                    disabledTextColor = colorResource(R.color.input_disabled),
                    errorIndicatorColor = Color.Transparent,
                )
            )
            // The divider takes the error color for a non-empty error message; otherwise it stays
            // input_disabled, whatever the focus or enabled state.
            Divider(
                modifier = Modifier.fillMaxWidth() ,
                color = if(!errorMessage.isNullOrEmpty()) colorResource(R.color.input_error) else colorResource(R.color.input_disabled),
                thickness = 1.dp
            )
            // Only null is checked here, so an empty errorMessage still adds an empty caption with
            // 4dp top padding. The color logic above treats that same empty message as no error.
            if (errorMessage != null) {
                Text(
                    modifier = Modifier.padding(top = 4.dp),
                    text = errorMessage,
                    style = TextStyles.captionStyle,
                    color = colorResource(R.color.input_error)
                )
            }
        }
    }
}
