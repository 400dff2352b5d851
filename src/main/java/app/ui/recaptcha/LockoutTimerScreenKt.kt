/*
 * Draws a lockout screen from a LockoutUiState, with a toolbar, a scrolling block of illustration
 * and messages, and a footer that always stays visible with two actions. The enableTryAgain flag
 * picks the message, shows or hides the countdown label and timer text, and turns the try-again
 * button on or off. The highlight flag only changes the timer text colour. The caller supplies the
 * title and both callbacks: the first goes to the button and the second to the link row. The only
 * state the function keeps is the scroll position and one interaction source.
 */
package app.ui.recaptcha

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.LocalOverscrollConfiguration
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.resources.DrawableIds
import app.resources.ResourceIds
import app.resources.StringIds
import ui.buttons.solidButton
import ui.text.LinkTextView
import app.theme.typography.TextStyles
import app.toolbar.activityBasedToolBar

/**
 * The opt-in is needed because LocalOverscrollConfiguration is an experimental foundation API.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
public fun LockoutTimerScreen(
    title: String,
    uiState: LockoutUiState,
    onFirstAction: () -> Unit,
    onSecondAction: () -> Unit
) {
    // systemBarsPadding keeps all content out from under the status and navigation bars.
    Box(modifier = Modifier.fillMaxSize().systemBarsPadding()) {
        Column(modifier = Modifier.fillMaxSize()) {
            activityBasedToolBar(
                Modifier.fillMaxWidth(),
                showBack = false,
                title = title
            )
            // weight(1f) gives this section all the height left after the toolbar and footer,
            // which pins the footer to the bottom.
            Column(modifier = Modifier.fillMaxWidth().weight(1f)) {
                // Scrolling content without the overscroll effect
                CompositionLocalProvider(LocalOverscrollConfiguration provides null) {
                    // On short screens the messages scroll inside this column instead of pushing
                    // the footer off screen.
                    Column(
                        modifier = Modifier.fillMaxWidth().verticalScroll(rememberScrollState()),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // With contentDescription null, accessibility services treat the
                        // illustration as decorative.
                        Image(
                            painter = painterResource(DrawableIds.lockoutIllustration),
                            contentDescription = null,
                            modifier = Modifier.padding(top = 40.dp, start = 40.dp, end = 40.dp),
                            alignment = Alignment.Center
                        )
                        Text(
                            text = stringResource(ResourceIds.lockoutTitle),
                            modifier = Modifier.fillMaxWidth().padding(top = 30.dp, start = 40.dp, end = 40.dp),
                            color = colorResource(StringIds.textDefault),
                            textAlign = TextAlign.Center,
                            style = TextStyles.headline4Style
                        )
                        // With the default LockoutUiState, enableTryAgain is false, so the locked
                        // message shows until a state with it set to true arrives.
                        Text(
                            text = if (uiState.enableTryAgain)
                                stringResource(ResourceIds.lockoutUnlockedMessage)
                            else
                                stringResource(ResourceIds.lockoutLockedMessage),
                            modifier = Modifier.padding(top = 30.dp, start = 40.dp, end = 40.dp),
                            color = colorResource(StringIds.textDefault),
                            textAlign = TextAlign.Center,
                            style = TextStyles.buttonStyle
                        )
                        // Once try-again is enabled, the countdown label and timer leave the
                        // composition, and the message above is the only text left.
                        if (!uiState.enableTryAgain) {
                            Text(
                                text = stringResource(ResourceIds.lockoutTimerLabel),
                                modifier = Modifier.padding(top = 30.dp, start = 40.dp, end = 40.dp),
                                color = colorResource(StringIds.textDefault),
                                textAlign = TextAlign.Center,
                                style = TextStyles.buttonStyle
                            )
                            // A null timerText is drawn as an empty string, so the line keeps its
                            // padding but shows nothing. When highlight is true the colour
                            // switches to textHighlight.
                            Text(
                                text = uiState.timerText ?: "",
                                modifier = Modifier.padding(top = 5.dp, start = 40.dp, end = 40.dp),
                                color = colorResource(if (uiState.highlight) StringIds.textHighlight else StringIds.textDefault),
                                textAlign = TextAlign.Center,
                                style = TextStyles.labelStyle
                            )
                        }
                    }
                }
                // The scrolling column has no weight, so this spacer takes the leftover height and
                // keeps the content at the top of the section.
                Spacer(modifier = Modifier.weight(1f))
            }

            // The footer sits outside the weighted section, so it keeps its natural height and its
            // footerBackground colour is always visible.
            Column(
                modifier = Modifier.fillMaxWidth().background(colorResource(StringIds.footerBackground))
            ) {
                // Tying enabled to enableTryAgain means onFirstAction can only fire after the
                // state reports the lockout is over.
                solidButton(
                    modifier = Modifier.fillMaxWidth().padding(start = 20.dp, end = 20.dp),
                    text = stringResource(ResourceIds.lockoutTryAgain),
                    enabled = uiState.enableTryAgain,
                    onClick = onFirstAction
                )

                // The whole padded row calls onSecondAction, and indication null turns off the
                // press ripple. The remembered interaction source keeps the same instance across
                // recompositions.
                LinkTextView(
                    modifier = Modifier.fillMaxWidth()
                        .padding(start = 15.dp, top = 24.dp, end = 15.dp, bottom = 24.dp)
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null,
                            onClick = onSecondAction
                        ),
                    alignment = Arrangement.Center,
                    text = stringResource(ResourceIds.lockoutSecondaryAction),
                    leadingIconRes = DrawableIds.secondaryActionIcon
                )
            }
        }
    }
}
