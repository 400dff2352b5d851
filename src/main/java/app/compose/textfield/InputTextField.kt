/*
 * Renders a labelled text input with an optional character counter, trailing action icon, divider,
 * helper text and error text. The caller owns the text: every edit goes through filterAndLimit,
 * which drops disallowed characters and may reject the edit before reporting it, so the caller
 * must feed the reported string back in as value. Colors are chosen on each composition from the
 * enabled flag, and a non-empty errorMessage overrides them. Focus changes are recorded locally
 * and then passed on to the caller. The whole layout is forced to left-to-right.
 */
package app.compose.textfield

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material3.HorizontalDivider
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
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import app.resources.R
import app.theme.typography.TextStyles

@Composable
fun InputTextField(
    modifier: Modifier = Modifier,
    textStyle: TextStyle = TextStyles.bodyStyle,
    value: String? = null,
    onValueChange: (String) -> kotlin.Unit,
    onFocusChanged: ((FocusState) -> kotlin.Unit)? = null,
    enabled: Boolean = true,
    readOnly: Boolean = false,
    label: String? = null,
    showDivider: Boolean = true,
    maxLength: kotlin.Int = 0,
    showCounter: Boolean = false,
    allowedChars: String? = null,
    singleLine: Boolean = false,
    keyboardOptions: KeyboardOptions = KeyboardOptions(capitalization = KeyboardCapitalization.Sentences),
    visualTransformation: VisualTransformation = VisualTransformation.None,
    errorMessage: String? = null,
    helperText: String? = null,
    showActionIcon: Boolean = false,
    onActionClick: (() -> kotlin.Unit)? = null,
    onDone: (() -> kotlin.Unit)? = null,
): kotlin.Unit {
    val isFocusedState = remember { mutableStateOf(false) }

    // These three states are reassigned on every composition by the branches below, so they hold
    // only the current choice of colors for the label, the typed text and the placeholder.
    val labelColor = remember { mutableStateOf(Color.Unspecified) }
    val textColor = remember { mutableStateOf(Color.Unspecified) }
    val supportColor = remember { mutableStateOf(Color.Unspecified) }

    // Colors for the enabled and disabled states
    if (enabled) {
        labelColor.value = colorResource(R.color.input_secondary)
        textColor.value = colorResource(R.color.input_text)
        supportColor.value = colorResource(R.color.input_secondary)
    } else {
        labelColor.value = colorResource(R.color.input_inactive)
        textColor.value = colorResource(R.color.input_inactive)
        supportColor.value = colorResource(R.color.input_inactive)
    }

    // This check comes after the enabled/disabled branch so an error always wins. For example,
    // enabled=false with a non-empty errorMessage gives the error color to the label and the
    // placeholder. An empty errorMessage counts as no error here.
    if (!errorMessage.isNullOrEmpty()) {
        labelColor.value = colorResource(R.color.input_error)
        textColor.value = colorResource(R.color.input_error)
        supportColor.value = colorResource(R.color.input_error)
    }

    // Layout direction is fixed to Ltr, so in a right-to-left locale the counter and the action
    // icon still sit on the right.
    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
        Column(modifier = modifier) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The label is shown above the field only once a value is entered
                Text(
                    text = if (!value.isNullOrEmpty() && label != null) label else "",
                    color = labelColor.value,
                    style = TextStyles.labelStyle,
                )
                // The counter appears only when a positive limit and showCounter are both set. For
                // example, value "abc" with maxLength 10 shows "3/10", and a null value shows
                // "0/10".
                if (maxLength > 0 && showCounter) {
                    Text(
                        text = "${value?.length ?: 0}/$maxLength",
                        color = colorResource(R.color.input_secondary),
                        style = TextStyles.labelStyle,
                    )
                }
            }
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 5.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // weight(1f) lets the field take the width the optional icon leaves free.
                TextField(
                    modifier = Modifier
                        .weight(1f)
                        .onFocusChanged {
                            isFocusedState.value = it.isFocused

                            // The local focus flag is updated first, then the optional caller
                            // callback gets the same FocusState.
                            onFocusChanged?.invoke(it)
                        },
                    value = value ?: "",
                    colors = TextFieldDefaults.textFieldColors(
                        textColor = textColor.value,
                        backgroundColor = Color.Transparent,
                        cursorColor = colorResource(R.color.input_cursor),
                        unfocusedIndicatorColor = Color.Transparent,
                        focusedIndicatorColor = Color.Transparent,
                        disabledIndicatorColor = Color.Transparent,
                        disabledTextColor = colorResource(R.color.input_inactive),
                        errorIndicatorColor = Color.Transparent,
                    ),
                    onValueChange = { input ->
                        filterAndLimit(allowedChars, maxLength, onValueChange, input)
                    },
                    enabled = enabled,
                    readOnly = readOnly,
                    textStyle = textStyle,
                    // The label doubles as placeholder while the field is empty
                    placeholder = {
                        if (value.isNullOrEmpty()) {
                            // This placeholder pairs with the top label, which stays blank while
                            // the field is empty. A non-null label therefore shows in one place at
                            // a time: inside the empty field, or above it once text exists.
                            Text(
                                text = label ?: "",
                                color = supportColor.value,
                                style = textStyle,
                            )
                        }
                    },
                    visualTransformation = visualTransformation,
                    keyboardOptions = keyboardOptions,
                    // The keyboard's Done action runs onDone when one is given.
                    keyboardActions = KeyboardActions(onDone = onDone?.let { done -> { done() } }),
                    singleLine = singleLine,
                )
                // The icon uses a remembered interaction source and a null indication, so a tap
                // gives no visual feedback.
                if (showActionIcon) {
                    Image(
                        modifier = Modifier
                            .padding(start = 5.dp)
                            .clickable(
                                interactionSource = remember { MutableInteractionSource() },
                                indication = null,
                            ) {
                                // When onActionClick is null, a tap on the icon does nothing.
                                onActionClick?.invoke()
                            },
                        painter = painterResource(R.drawable.ic_input_action),
                        contentDescription = stringResource(R.string.input_action_description),
                        alignment = Alignment.CenterEnd,
                    )
                }
            }
            // The divider uses the error color on the same non-empty errorMessage rule as the text
            // colors above.
            if (showDivider) {
                HorizontalDivider(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 6.dp),
                    color = colorResource(
                        if (!errorMessage.isNullOrEmpty()) R.color.input_error else R.color.input_inactive
                    ),
                )
            }
            // Helper text is drawn whenever it is non-null, even alongside an error. The error
            // text then appears beneath it.
            helperText?.let {
                Text(
                    text = it,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 4.dp),
                    color = colorResource(R.color.input_secondary),
                    style = TextStyles.captionStyle,
                )
            }
            // An empty but non-null errorMessage still adds an empty caption here, although the
            // color rules above treat it as no error.
            errorMessage?.let {
                Text(
                    text = it,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 4.dp),
                    color = colorResource(R.color.input_error),
                    style = TextStyles.captionStyle,
                )
            }
        }
    }
}

/**
 * Applies the character filter, then the length limit, and reports the result to onValueChange or
 * drops the edit entirely. An edit that is too long is rejected, not truncated. With maxLength 5,
 * a field holding "abcd" and a paste making it "abcdxyz" (7 characters) never calls onValueChange,
 * so the field keeps "abcd".
 */
private fun filterAndLimit(
    allowedChars: String?,
    maxLength: Int,
    onValueChange: (String) -> Unit,
    input: String,
) {
    // A null allowedChars passes the input through unchanged. Otherwise each character is kept
    // only if allowedChars contains it, with case mattering. For example, allowedChars
    // "0123456789" turns "12a3" into "123", and an empty allowedChars reduces every input to "".
    val filtered = allowedChars?.let { allowed ->
        buildString {
            input.forEach { char ->
                if (allowed.contains(char)) append(char)
            }
        }
    } ?: input

    // Any maxLength of zero or below means no limit. Filtering runs before this check, so removed
    // characters do not count toward the length.
    if (maxLength > 0) {
        if (filtered.length <= maxLength) onValueChange(filtered)
    } else {
        onValueChange(filtered)
    }
}
