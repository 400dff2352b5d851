package app.compose.textfield

import K.b_2
import a0.w_2
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.integerResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.R
import d1.r_2
import d1.y_2
import j1.j_2
import j1.u_2
import theme.AppTypography
import w0.t0_2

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
        keyboardType = y_2.b.e(),
        imeAction = r_2.b.b()
    ),
    stroke: VisualTransformation = PasswordVisualTransformation(),
    enabled: Boolean = true,// 是否可编辑
    showDivider: Boolean = true,
    supportingText: String? = null,
    supportingTextColor: j_2 = j_2.b.a()
) {
    // Null and empty both become "", so the field always gets a non-null string.
    val valueType = value?.takeIf { it.isNotEmpty() } ?: ""
    // These states are reassigned on every composition before anything reads them, so the initial
    // value is never shown.
    val keyBgColor: MutableState<t0_2> =
        remember { mutableStateOf(t0_2.b.e()) }
    val labelColor: MutableState<t0_2> =
        remember { mutableStateOf(t0_2.b.e()) }
    val boderColor: MutableState<t0_2> =
        remember { mutableStateOf(t0_2.b.e()) }
    val dividerColor: MutableState<t0_2> =
        remember { mutableStateOf(t0_2.b.e()) }

    // Any non-empty supportingText is treated as an error state and turns all four colors to the
    // error color. An empty string keeps the normal colors.
    if (!supportingText.isNullOrEmpty()) {
        keyBgColor.value = colorResource(R.color.pin_error)
        labelColor.value = colorResource(R.color.pin_error)
        boderColor.value = colorResource(R.color.pin_error)
        dividerColor.value = colorResource(R.color.pin_error)
    } else {
        keyBgColor.value = colorResource(R.color.pin_placeholder)
        labelColor.value = colorResource(R.color.pin_content)
        boderColor.value = colorResource(R.color.pin_content)
        dividerColor.value = colorResource(R.color.pin_content)
    }

    // The horizontal padding is added after the caller's modifier.
    Column(
        modifier = modifier.padding(horizontal = 40.dp),
        verticalArrangement = b_2.f(),
        horizontalAlignment = p0.e_2.a.k()
    ) {
        TextField(
            value = valueType,
            enabled = enabled,
            onValueChange = { inputValue ->
                if (inputValue.length <= maxLength) {
                    onValueChange.invoke(inputValue)
                    // Fires on every edit whose result is exactly maxLength long. With maxLength
                    // 6, typing the sixth digit fires once; deleting one digit and typing again
                    // fires again.
                    if (inputValue.length == maxLength) {
                        onNextEvent.invoke(inputValue)
                    }
                }
            },
            modifier = Modifier.fillMaxWidth(),
            colors = TextFieldDefaults.colors(
                focusedTextColor = boderColor.value,
                disabledTextColor = boderColor.value,
                focusedContainerColor = t0_2.b.d(),
                unfocusedContainerColor = t0_2.b.d(),
                disabledContainerColor = t0_2.b.d(),
                cursorColor = colorResource(R.color.pin_cursor),
                focusedIndicatorColor = t0_2.b.d(),
                unfocusedIndicatorColor = t0_2.b.d(),
                disabledIndicatorColor = t0_2.b.d()
            ),
            textStyle = LocalTextStyle.current.copy(
                letterSpacing = 8.sp,
                textAlign = j_2.b.a()
            ),
            label = {
                // 已有输入时才显示标签
                if (!value.isNullOrEmpty()) {
                    // Once there is input, the label moves here. While the field is empty, the
                    // placeholder shows the same text instead.
                    Text(
                        text = label,
                        modifier = Modifier.fillMaxWidth(),
                        color = labelColor.value,
                        textAlign = j_2.b.a(),
                        overflow = u_2.a.b(),
                        maxLines = 1,
                        style = AppTypography.labelStyle()
                    )
                }
            },
            placeholder = {
                Text(
                    text = label,
                    modifier = Modifier.fillMaxWidth(),
                    color = keyBgColor.value,
                    textAlign = j_2.b.a(),
                    overflow = u_2.a.b(),
                    maxLines = 1,
                    style = AppTypography.placeholderStyle()
                )
            },
            visualTransformation = stroke,
            keyboardOptions = textFieldValue
        )
        // The divider follows the same error coloring as the label and text.
        if (showDivider) {
            w_2.a(
                modifier = Modifier.fillMaxWidth(),
                color = dividerColor.value,
            )
        }
        // Shown whenever supportingText is non-null, independent of the color check above.
        supportingText?.let { text ->
            Text(
                text = text,
                modifier = Modifier.fillMaxWidth().padding(top = 4.dp),
                color = colorResource(R.color.pin_error),
                textAlign = supportingTextColor,
                style = AppTypography.supportingStyle()
            )
        }
    }
}
