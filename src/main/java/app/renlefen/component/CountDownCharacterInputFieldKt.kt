/*
 * Draws a text field whose accepted input is limited by an optional maximum length and an optional
 * set of allowed characters, with a header row above it and an optional divider and message below.
 * The caller owns the text: each accepted edit goes out through onValueChange, and what is shown
 * comes back in through text. The enabled flag and supportingText choose three colour resource
 * ids, which are kept in remembered state and read by the label, the typed text and the
 * placeholder. The header pairs a label with a count of the characters still allowed, taken from
 * the singular or plural string resource.
 */
package app.renlefen.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import app.resources.StringIds
import app.theme.typography.TextStyles

/**
 * Text input with a label above it and a counter of the characters still allowed.
 * Colors follow the enabled state and switch to the error color when [supportingText] is set.
 */
@Composable
fun CountDownCharactorInputField(
    modifier: Modifier = Modifier,
    textStyle: TextStyle = TextStyles.headline3Style,
    maxLength: Int = 0,
    allowedChars: String? = null,
    singularRes: Int? = null,
    pluralRes: Int? = null,
    text: String? = null,
    onValueChange: (String) -> Unit,
    onFocusChange: ((FocusState) -> Unit)? = null,
    enabled: Boolean = true,
    readOnly: Boolean = false,
    placeholder: String? = null,
    singleLine: Boolean = false,
    keyboardOptions: KeyboardOptions = KeyboardOptions(capitalization = KeyboardCapitalization.Sentences),
    showDivider: Boolean = true,
    supportingText: String? = null
) {
    var isFocused by remember { mutableStateOf(false) }
    // All three ids start as textSecondary. They keep that value until the effect below runs after
    // the first composition, so the first frame is drawn with it even when the field is disabled
    // or has an error.
    val defaultTextColorRes = remember { mutableIntStateOf(StringIds.textSecondary) }
    val inputTextColorRes = remember { mutableIntStateOf(StringIds.textSecondary) }
    val hintTextColorRes = remember { mutableIntStateOf(StringIds.textSecondary) }

    // Keyed on enabled and supportingText, so the ids are set again only when one of those
    // changes. The error assignment comes last, so an error message overrides both the enabled and
    // the disabled colours.
    LaunchedEffect(enabled, supportingText) {
        if (enabled) {
            defaultTextColorRes.intValue = StringIds.textSecondary
            inputTextColorRes.intValue = StringIds.textPrimary
            hintTextColorRes.intValue = StringIds.textSecondary
        } else {
            defaultTextColorRes.intValue = StringIds.neutral
            inputTextColorRes.intValue = StringIds.neutral
            hintTextColorRes.intValue = StringIds.neutral
        }
        // A null and an empty string are treated the same here. Either one keeps the enabled or
        // disabled colours.
        if (supportingText.orEmpty().isNotEmpty()) {
            defaultTextColorRes.intValue = StringIds.error
            inputTextColorRes.intValue = StringIds.error
            hintTextColorRes.intValue = StringIds.error
        }
    }

    // Forces left-to-right layout for the whole block, so the label stays at the start and the
    // counter at the far end in every locale.
    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
        Column(
            modifier = modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Header Row: Label & remaining characters counter
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Label shown above the field once text has been entered
                Text(
                    text = if (!text.isNullOrEmpty() && placeholder != null) placeholder else "",
                    modifier = Modifier
                        .weight(1f)
                        .padding(end = 10.dp),
                    color = colorResource(id = defaultTextColorRes.intValue),
                    style = TextStyles.tinyLabelStyle
                )

                // A maxLength of zero or less hides the counter and lifts the length limit in the
                // onValueChange check below.
                if (maxLength > 0) {
                    // For example, maxLength 10 and text "abcdefg" give 3. If the caller passes
                    // text longer than maxLength, the count goes negative.
                    val remainingCount = maxLength - (text?.length ?: 0)
                    // Both 0 and 1 use the singular resource, while 2 and above, and any negative
                    // count, use the plural one. A missing resource for the chosen branch leaves
                    // the counter blank.
                    val decrementText = if (remainingCount == 0 || remainingCount == 1) {
                        singularRes?.let { stringResource(id = it, remainingCount) }
                    } else {
                        pluralRes?.let { stringResource(id = it, remainingCount) }
                    }

                    Text(
                        text = decrementText ?: "",
                        color = colorResource(id = StringIds.textSecondary),
                        style = TextStyles.tinyLabelStyle
                    )
                }
            }

            // Text Field
            androidx.compose.material.TextField(
                value = text ?: "",
                onValueChange = { newValue ->
                    if (maxLength <= 0 || newValue.length <= maxLength) {
                        // The length check runs on the raw input before filtering. An over-long
                        // edit is dropped whole instead of being cut short, so the field keeps its
                        // previous text. With maxLength 5, pasting "abcdef" is ignored. With
                        // allowedChars "0123456789", typing "12a" passes "12" on.
                        if (allowedChars != null) {
                            onValueChange(newValue.filter { it in allowedChars })
                        } else {
                            onValueChange(newValue)
                        }
                    }
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .onFocusChanged { state ->
                        isFocused = state.isFocused
                        // The local flag is updated first, and then the caller's callback gets the
                        // same focus state, if one was given.
                        onFocusChange?.invoke(state)
                    },
                enabled = enabled,
                readOnly = readOnly,
                textStyle = textStyle,
                placeholder = {
                    if (text.isNullOrEmpty()) {
                        // The placeholder appears inside the field only while text is null or
                        // empty. Once text is entered, the same string moves up to the label in
                        // the header row.
                        Text(
                            text = placeholder ?: "",
                            color = colorResource(id = hintTextColorRes.intValue),
                            style = textStyle
                        )
                    }
                },
                keyboardOptions = keyboardOptions,
                singleLine = singleLine,
                colors = TextFieldDefaults.textFieldColors(
                    textColor = colorResource(id = inputTextColorRes.intValue),
                    disabledTextColor = colorResource(id = StringIds.neutral),
                    backgroundColor = Color.Transparent,
                    cursorColor = colorResource(id = StringIds.accent),
                    focusedIndicatorColor = Color.Transparent,
                    unfocusedIndicatorColor = Color.Transparent,
                    disabledIndicatorColor = Color.Transparent,
                    errorIndicatorColor = Color.Transparent
                )
            )

            // Divider Line
            if (showDivider) {
                // The divider ignores the enabled state and is red only for a non-empty
                // supportingText. Below it, a supportingText that is non-null but empty still adds
                // an empty footer Text with its top padding.
                HorizontalDivider(
                    modifier = Modifier.fillMaxWidth(),
                    thickness = 1.dp,
                    color = colorResource(id = if (supportingText.orEmpty().isNotEmpty()) StringIds.error else StringIds.neutral)
                )
            }

            // Footer: Warning Message / Error Text
            supportingText?.let { message ->
                Text(
                    text = message,
                    modifier = Modifier.padding(top = 4.dp),
                    color = colorResource(id = StringIds.error),
                    style = TextStyles.buttonStyle
                )
            }
        }
    }
}
