/*
 * Draws a full-screen warning page in Jetpack Compose: a toolbar, a scrollable centred image with
 * a heading and a message, and a bottom panel with a primary button and a tappable link row. The
 * caller supplies the title, heading and message and gets taps back through two callbacks. The
 * button and link labels come from string resources. The middle region takes all spare height, so
 * the bottom panel stays at the screen edge whatever the message length.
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
import app.resources.ColorIds
import app.resources.DrawableIds
import app.resources.StringIds
import app.theme.typography.TextStyles
import app.toolbar.activityBasedToolBar
import ui.buttons.solidButton
import ui.text.LinkTextView

/**
 * The opt-in is needed because LocalOverscrollConfiguration, used below, is experimental
 * foundation API.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun ClientWarningScreen(
    title: String,
    heading: String,
    message: String,
    onPrimaryClick: () -> Unit,
    onSecondaryClick: () -> Unit
) {

    // systemBarsPadding keeps the toolbar and bottom panel from being drawn under the status and
    // navigation bars.
    Box(
        modifier = Modifier.fillMaxSize().systemBarsPadding()
    ) {
        // Children stack in declaration order: toolbar, then the flexible middle, then the bottom
        // panel.
        Column(modifier = Modifier.fillMaxSize()) {
            // Toolbar
            activityBasedToolBar(
                modifier = Modifier.fillMaxWidth(),
                title = title,
            )
            // Weight 1 gives this column whatever height is left once the toolbar and bottom panel
            // are measured. Long text therefore scrolls here instead of pushing the buttons off
            // screen.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1.0F)
            ) {
                // Scrolling content without overscroll effect
                CompositionLocalProvider(
                    LocalOverscrollConfiguration provides null
                ) {
                    // Providing null overscroll configuration removes the stretch or glow effect
                    // for this scroll area only. The remembered scroll state keeps the position
                    // across recompositions.
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .verticalScroll(rememberScrollState()),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // A null contentDescription marks the image as decorative, so
                        // accessibility services skip it.
                        Image(
                            painter = painterResource(DrawableIds.warningImage),
                            contentDescription = null,
                            modifier = Modifier.padding(start = 40.dp, top = 40.dp, end = 40.dp),
                            alignment = Alignment.Center
                        )
                        // Filling the width lets TextAlign.Center centre each line of the heading
                        // across the whole row.
                        Text(
                            text = heading,
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(start = 40.dp, top = 30.dp, end = 40.dp),
                            color = colorResource(ColorIds.warningText),
                            textAlign = TextAlign.Center,
                            style = TextStyles.headline4Style
                        )
                        // Without fillMaxWidth this text is only as wide as its content, so the
                        // column's horizontal alignment is what centres it.
                        Text(
                            text = message,
                            modifier = Modifier.padding(start = 40.dp, top = 30.dp, end = 40.dp),
                            color = colorResource(ColorIds.warningText),
                            textAlign = TextAlign.Center,
                            style = TextStyles.buttonStyle
                        )
                    }
                }
                // When the content is shorter than the region, this spacer absorbs the leftover
                // height so the content stays at the top.
                Spacer(modifier = Modifier.weight(1.0F))
            }
            // The bottom panel sits outside the scroll area, so it is always visible.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(colorResource(ColorIds.bottomPanelBackground))
            ) {
                // Primary button
                solidButton(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            start = 20.dp,
                            end = 20.dp
                        ),
                    text = stringResource(StringIds.primaryButtonText),
                    onClick = { onPrimaryClick() }
                )
                // Padding comes before clickable, so the 15dp and 24dp margins lie outside the tap
                // area. A null indication with its own interaction source means taps show no
                // ripple.
                LinkTextView(
                    Modifier
                        .fillMaxWidth()
                        .padding(15.dp, 24.dp, 15.dp, 24.dp)
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null,
                            onClick = { onSecondaryClick() }
                        ),
                    alignment = Arrangement.Center,
                    text = stringResource(StringIds.linkText),
                    leadingIconRes = DrawableIds.linkIcon
                )
            }
        }
    }
}
