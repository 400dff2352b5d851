package app.renlefen.component

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.input.TextFieldValue
import app.resources.R
import app.theme.typography.TextStyles

/**
 * The one-line query field the secure-mail toolbar shows while searching. It takes the focus when
 * it appears, so the keyboard opens for typing.
 */
@Composable
fun RenleFenSearchField(
    modifier: Modifier = Modifier,
    query: TextFieldValue,
    onQueryChange: (TextFieldValue) -> Unit,
) {
    val focusRequester = remember { FocusRequester() }
    BasicTextField(
        value = query,
        onValueChange = onQueryChange,
        modifier = modifier.fillMaxWidth().focusRequester(focusRequester),
        singleLine = true,
        textStyle = TextStyles.body1Style.copy(color = colorResource(R.color.secure_mail_toolbar_title)),
    )
    LaunchedEffect(Unit) { focusRequester.requestFocus() }
}
