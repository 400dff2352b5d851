/*
 * Renders an editor for a payment's description: a multi-line input field fills the space above a
 * bottom bar that holds the confirm control, and the layout shrinks to make room for the on-screen
 * keyboard. The text is kept in local state, seeded from the payment's description. It is passed
 * back through onDescriptionChange only when the bottom control is pressed. Typing while an error
 * is shown calls onClear, and focus is requested on the field each time focusKey changes.
 */
package app.payment.description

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
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.resources.ColorIds
import app.resources.StringIds
import app.status2.PaymentType
import app.theme.typography.TextStyles
import app.renlefen.component.CountDownCharactorInputField
import ui_compose.component.image_button.ImageButtonNpp
import ui.buttons.solidButton
import com.valnonix.mobilebankingkit.model.payment.Payment

@Composable
fun PaymentDescriptionScreen(
    focusKey: Int,
    modifier: Modifier = Modifier,
    payment: Payment,
    maxLength: Int,
    hint: String,
    canEdit: Boolean,
    error: String?,
    onClear: () -> Unit,
    onDescriptionChange: (String) -> Unit,
) {
    // The field and the effect below share this one remembered instance, so the effect can focus
    // that field.
    val focusRequester = remember { FocusRequester() }
    // Seeded once, with a null description becoming an empty string. Because remember has no key,
    // a recomposition with a different payment keeps whatever text has already been typed.
    val description = remember { mutableStateOf(payment.description ?: "") }

    // Runs on first composition and again whenever the caller passes a new focusKey, for example
    // going from 0 to 1, which is how a caller can move focus back to the field.
    LaunchedEffect(focusKey) {
        focusRequester.requestFocus()
    }

    // imePadding reduces the box by the keyboard's height, so the bottom bar stays visible above
    // the keyboard instead of behind it.
    Box(
        modifier = modifier
            .fillMaxSize()
            .imePadding()
    ) {
        Column(
            modifier = Modifier.fillMaxSize()
        ) {
            // weight(1f) gives this column all the height that the bottom bar does not take.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
            ) {
                Column(modifier = Modifier.fillMaxWidth()) {
                    // Each edit updates only the local state. onClear is called only while error
                    // is non-null, so the first keystroke after an error asks the caller to
                    // dismiss it.
                    CountDownCharactorInputField(
                        modifier = Modifier
                            .padding(start = 40.dp, top = 40.dp, end = 40.dp)
                            .focusRequester(focusRequester),
                        textStyle = TextStyles.bodyStyle,
                        maxLength = maxLength,
                        text = description.value,
                        onValueChange = {
                            description.value = it.toString()
                            if (error != null) onClear()
                        },
                        enabled = true,
                        placeholder = stringResource(id = StringIds.descriptionHint),
                        singleLine = false,
                        // The error, when there is one, replaces the hint under the field.
                        supportingText = error ?: hint
                    )
                }

                // Pushes the bottom bar to the bottom of the screen
                Spacer(
                    modifier = Modifier.weight(1f),
                )
            }
            BottomAppBar(
                modifier = Modifier.fillMaxWidth(),
                containerColor = colorResource(id = ColorIds.bottomBarBackground),
                contentPadding = PaddingValues(0.dp)
            ) {
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // Transfer payments and editable payments get a labelled save button, and all
                    // other payments get the image button. Both buttons send the current text
                    // through the same callback.
                    if (payment.paymentType == PaymentType.TRANSFER_FUND ||
                        canEdit
                    ) {
                        solidButton(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(horizontal = 20.dp),
                            text = stringResource(id = StringIds.save),
                            onClick = { onDescriptionChange(description.value) }
                        )
                    } else {
                        ImageButtonNpp(
                            onClick = { onDescriptionChange(description.value) }
                        )
                    }
                }
            }
        }
    }
}
