/*
 * Draws a PIN login form: a toolbar, a centred title, a PIN field and a "forgot PIN" row pinned to
 * the bottom. The caller owns all state. The pin text comes in as a parameter, edits go back
 * through onValueChange, and the field's next event passes its text to onStartLogin. Focus is
 * requested on the field when the screen first composes and again whenever inputFieldFocusKey
 * changes, but only while PIN entry is enabled. The private IconText helper draws the bottom row
 * as an icon followed by text.
 */
package ui.login

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.BottomAppBar
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.compose.textfield.PinInputTextField
import app.resources.ColorResources
import app.resources.DrawableIds
import app.resources.StringIds
import app.theme.typography.TextStyles
import app.toolbar.activityBasedToolBar

@Composable
fun LoginScreen(
    toolbarTitle: String,
    pin: String? = null,
    onValueChange: (String) -> Unit,
    isPinEnabled: Boolean = true,
    isForgotPinEnabled: Boolean = true,
    onStartLogin: (String) -> Unit,
    onForgotPinButtonClicked: () -> Unit,
    // changing this key requests focus on the pin field again
    inputFieldFocusKey: Int = 0
) {
    // remember keeps a single FocusRequester across recompositions, so the field and the effect
    // below share the same requester.
    val focusRequester = remember { FocusRequester() }

    // The effect runs once when the screen enters composition and again on each key change, for
    // example from 0 to 1. Recomposing with an unchanged key does not request focus again.
    LaunchedEffect(inputFieldFocusKey) {
        // While PIN entry is disabled, no focus is requested. Focus comes back only if the key
        // changes later while isPinEnabled is true.
        if (isPinEnabled) {
            focusRequester.requestFocus()
        }
    }

    // imePadding shrinks the box by the height of the on-screen keyboard, so the bottom bar stays
    // visible above it.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .imePadding()
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(colorResource(ColorResources.background))
        ) {
            activityBasedToolBar(
                showBack = false,
                title = toolbarTitle
            )
            // weight(1f) gives this column all the height left after the toolbar and bottom bar,
            // which pushes the bar to the bottom edge.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
            ) {
                Column(modifier = Modifier.fillMaxWidth()) {
                    Text(
                        text = stringResource(StringIds.login_title),
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(start = 20.dp, top = 40.dp, end = 20.dp),
                        color = colorResource(ColorResources.text_primary),
                        textAlign = TextAlign.Center,
                        style = TextStyles.headline2Style
                    )
                    // A null pin is shown as empty text. Each edit is passed straight to the
                    // caller, so the field shows new text only after the caller sends back an
                    // updated pin.
                    PinInputTextField(
                        modifier = Modifier
                            .fillMaxWidth()
                            .focusRequester(focusRequester)
                            .padding(top = 35.dp),
                        value = pin.orEmpty(),
                        onValueChange = { onValueChange(it) },
                        onNextEvent = { str -> onStartLogin(str) },
                        label = stringResource(StringIds.security_pin),
                        enabled = isPinEnabled
                    )
                }
                // The weighted spacer fills the space below the field, which keeps the title and
                // field near the top.
                Spacer(modifier = Modifier.weight(1f))
            }
            BottomAppBar(
                modifier = Modifier.fillMaxWidth(),
                containerColor = Color.Transparent,
                contentPadding = PaddingValues(0.dp)
            ) {
                // A null indication removes the ripple on tap. The remembered interaction source
                // stays the same across recompositions.
                IconText(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(14.dp)
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null
                        ) {
                            // When isForgotPinEnabled is false, the row still takes taps and looks
                            // the same, but the taps are ignored.
                            if (isForgotPinEnabled) {
                                onForgotPinButtonClicked()
                            }
                        },
                    horizontalArrangement = Arrangement.Center,
                    text = stringResource(StringIds.forgot_your_pin),
                    iconRes = DrawableIds.ic_forgot_pin
                )
            }
        }
    }
}

/**
 * A line of text with its icon before it, laid out by horizontalArrangement.
 */
@Composable
private fun IconText(
    modifier: Modifier,
    horizontalArrangement: Arrangement.Horizontal,
    text: String,
    iconRes: Int
) {
    Row(
        modifier = modifier,
        horizontalArrangement = horizontalArrangement,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A null contentDescription leaves the icon out of accessibility output, so only the text
        // next to it is read.
        Image(
            painter = painterResource(iconRes),
            contentDescription = null,
            modifier = Modifier.padding(end = 8.dp)
        )
        Text(
            text = text,
            color = colorResource(ColorResources.text_primary),
            style = TextStyles.headline4Style
        )
    }
}
