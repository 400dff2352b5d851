/*
 * Shows a full-screen form for entering a name: a toolbar with the given title, a single-line text
 * field that takes focus when first shown, and a continue button pinned to the bottom. The screen
 * keeps no text state of its own. The caller supplies name and isError, and receives each edit
 * through onNameChanged, so the field shows only what the caller passes back. Pressing done on the
 * keyboard and tapping the button are reported separately, through onDone and onContinue.
 */
package app.dashboard.welcomename

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.BottomAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.integerResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.compose.textfield.InputTextField
import app.resources.R
import app.toolbar.activityBasedToolBar
import ui.buttons.solidButton

@Composable
fun WelcomeNameScreen(
    title: String,
    name: String? = null,
    onNameChanged: (String) -> Unit,
    isError: Boolean,
    onDone: () -> Unit,
    onContinue: () -> Unit
) {
    // The requester is remembered so the same instance survives recomposition and stays attached
    // to the field's focusRequester modifier.
    val focusRequester = remember { FocusRequester() }
    // Keyed on Unit, so focus is requested once when the screen enters composition, not again on
    // each keystroke's recomposition.
    LaunchedEffect(Unit) {
        focusRequester.requestFocus()
    }
    val hint = stringResource(R.string.welcome_name_hint)
    val maxLength = integerResource(R.integer.welcome_name_max_length)
    val errorMessage: String = stringResource(R.string.welcome_name_error)
    val continueText = stringResource(R.string.welcome_name_continue)

    // imePadding shrinks the box by the keyboard's height, so the bottom bar, pushed down by the
    // weighted spacer, stays visible above the keyboard.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .imePadding()
            .background(colorResource(R.color.background))
    ) {
        Column(
            modifier = Modifier.fillMaxWidth()
        ) {
            activityBasedToolBar(title = title)
            // The error text is passed only while isError is true. Otherwise null is passed.
            InputTextField(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 15.dp, horizontal = 40.dp)
                    .focusRequester(focusRequester),
                value = name,
                onValueChange = { onNameChanged(it) },
                label = hint,
                maxLength = maxLength,
                singleLine = true,
                errorMessage = if (isError) errorMessage else null,
                onDone = { onDone() }
            )
            // Pushes the bottom bar to the end of the column
            Spacer(modifier = Modifier.weight(1f))
            BottomAppBar(
                modifier = Modifier.fillMaxWidth(),
                containerColor = colorResource(R.color.background),
                contentPadding = PaddingValues(0.dp)
            ) {
                solidButton(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 20.dp, end = 20.dp),
                    text = continueText,
                    onClick = { onContinue() }
                )
            }
        }
    }
}
