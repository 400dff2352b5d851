/*
 * Renders a PIN entry field whose text is owned by the caller: it shows only the `value` passed in
 * and reports edits through `onValueChange`. Edits longer than `maxLength` are rejected. An edit
 * that reaches exactly `maxLength` also triggers `onNextEvent`. A non-empty `supportingText`
 * switches the placeholder, label, text and divider to the error color and shows the message under
 * an optional divider.
 */
package app.compose.textfield

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.integerResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.R
import app.theme.typography.TextStyles

/**
 * PIN输入专用输入框：
 * - 输入长度不超过 maxLength
 * - 输入长度达到 maxLength 时回调 onNextEvent
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PinInputTextField(
    modifier: Modifier = Modifier,
    value: String? = null,
    onValueChange: (String) -> Unit,
    onNextEvent: (String) -> Unit,
    label: String = stringResource(R.string.pin_label),
    maxLength: Int = integerResource(
        R.integer.pin_length
    ),
    textFieldValue: KeyboardOptions = KeyboardOptions(
        keyboardType = KeyboardType.NumberPassword,
        imeAction = ImeAction.Done
    ),
    stroke: VisualTransformation = PasswordVisualTransformation(),
    enabled: Boolean = true,// 是否可编辑
    showDivider: Boolean = true,
    supportingText: String? = null,
    supportingTextColor: TextAlign = TextAlign.Center
) {
    // Both null and an empty string become "", so the TextField always gets a non-null string.
    val valueType = value?.takeIf { it.isNotEmpty() } ?: ""
    // These holders are remembered, but the branch below overwrites all four on every composition,
    // so they always reflect the current `supportingText` and never carry over an earlier state.
    val keyBgColor: MutableState<Color> =
        remember { mutableStateOf(Color.Unspecified) }
    val labelColor: MutableState<Color> =
        remember { mutableStateOf(Color.Unspecified) }
    val boderColor: MutableState<Color> =
        remember { mutableStateOf(Color.Unspecified) }
    val dividerColor: MutableState<Color> =
        remember { mutableStateOf(Color.Unspecified) }

    // An empty `supportingText` counts as no error here. The `let` below still renders a Text for
    // it, because that check only tests for null.
    if (!supportingText.isNullOrEmpty()) {
        keyBgColor.value = colorResource(R.color.pin_error)
        labelColor.value = colorResource(R.color.pin_error)
        boderColor.value = colorResource(R.color.pin_error)
        dividerColor.value = colorResource(R.color.pin_error)
    } else {
        // In the normal state only the placeholder uses its own color. Text, label and divider
        // share the content color.
        keyBgColor.value = colorResource(R.color.pin_placeholder)
        labelColor.value = colorResource(R.color.pin_content)
        boderColor.value = colorResource(R.color.pin_content)
        dividerColor.value = colorResource(R.color.pin_content)
    }

    Column(
        modifier = modifier.padding(horizontal = 40.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The container and indicator colors are transparent, so the divider drawn below is the
        // only underline. The text color comes from `boderColor`.
        TextField(
            value = valueType,
            enabled = enabled,
            onValueChange = { inputValue ->
                if (inputValue.length <= maxLength) {
                    onValueChange.invoke(inputValue)
                    // This fires after `onValueChange` on each accepted edit whose length equals
                    // `maxLength`. For example, with `maxLength` 4, typing the fourth digit calls
                    // both callbacks. Deleting one digit and typing it again fires `onNextEvent` a
                    // second time.
                    if (inputValue.length == maxLength) {
                        onNextEvent.invoke(inputValue)
                    }
                }
            },
            modifier = Modifier.fillMaxWidth(),
            colors = TextFieldDefaults.colors(
                focusedTextColor = boderColor.value,
                unfocusedTextColor = boderColor.value,
                disabledTextColor = boderColor.value,
                focusedContainerColor = Color.Transparent,
                unfocusedContainerColor = Color.Transparent,
                disabledContainerColor = Color.Transparent,
                cursorColor = colorResource(R.color.pin_cursor),
                focusedIndicatorColor = Color.Transparent,
                unfocusedIndicatorColor = Color.Transparent,
                disabledIndicatorColor = Color.Transparent
            ),
            textStyle = LocalTextStyle.current.copy(
                letterSpacing = 8.sp,
                textAlign = TextAlign.Center
            ),
            label = {
                // 已有输入时才显示标签
                if (!value.isNullOrEmpty()) {
                    // The label shows only when `value` is non-empty. When the input is empty, the
                    // placeholder below shows the same `label` string instead.
                    Text(
                        text = label,
                        modifier = Modifier.fillMaxWidth(),
                        color = labelColor.value,
                        textAlign = TextAlign.Center,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = TextStyles.labelStyle
                    )
                }
            },
            placeholder = {
                Text(
                    text = label,
                    modifier = Modifier.fillMaxWidth(),
                    color = keyBgColor.value,
                    textAlign = TextAlign.Center,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = TextStyles.bodyStyle
                )
            },
            visualTransformation = stroke,
            keyboardOptions = textFieldValue
        )
        // The divider uses `dividerColor`, so it turns to the error color together with the text
        // whenever `supportingText` is non-empty.
        if (showDivider) {
            HorizontalDivider(
                modifier = Modifier.fillMaxWidth(),
                color = dividerColor.value,
            )
        }
        // The message is always drawn in the error color. Its alignment comes from
        // `supportingTextColor`, which is a TextAlign and defaults to centered.
        supportingText?.let { text ->
            Text(
                text = text,
                modifier = Modifier.fillMaxWidth().padding(top = 4.dp),
                color = colorResource(R.color.pin_error),
                textAlign = supportingTextColor,
                style = TextStyles.captionStyle
            )
        }
    }
}
