/*
 * Shows a result screen with a header, an image and a success or failure message, and adds a Done
 * button only on success. The public entry point passes its arguments unchanged to a private
 * composable that builds the layout. That layout is a full-height column with three parts: the
 * header, a weighted middle region holding scrollable content plus a spacer, and a bottom bar that
 * is sometimes present. The isSuccess flag picks the message text and decides whether the bottom
 * bar is built, so onDone can only be triggered after a success.
 */
package zalvenix.success

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.LocalOverscrollConfiguration
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.BottomAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.R
import components.AppButton
import components.AppText
import header.ScreenHeader

@Composable
fun ShowZalveNixSuccessScreen(screenTitle: String, showBack: Boolean, isSuccess: Boolean, onDone: () -> Unit) {
    // Forwards all four parameters in the same order and adds no state of its own.
    ZalveNixSuccessScreen(screenTitle, showBack, isSuccess, onDone)
}

@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun ZalveNixSuccessScreen(screenTitle: String, showBack: Boolean, isSuccess: Boolean, onDone: () -> Unit) {
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The header always offers close, whatever the outcome, while the back control follows
        // showBack.
        ScreenHeader(screenTitle = screenTitle, hasBack = showBack, hasClose = true)
        // weight(1f) gives this region all the height left after the header and any bottom bar,
        // which keeps the bar pinned to the bottom even when the content is short.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Scrollable content without the overscroll effect
            CompositionLocalProvider(LocalOverscrollConfiguration provides null) {
                // Scrolling happens inside the weighted region, so tall content on a small screen
                // scrolls instead of pushing the bottom bar off screen.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .verticalScroll(rememberScrollState()),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // A null contentDescription treats the image as decorative for accessibility
                    // services, and the message text carries the meaning.
                    Image(
                        painter = painterResource(id = R.drawable.round_ups_success_image),
                        contentDescription = null,
                        modifier = Modifier.padding(start = 20.dp, top = 40.dp, end = 20.dp),
                        alignment = Alignment.Center
                    )
                    // The style argument is a dimension resource id, not a text style object.
                    AppText(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(start = 40.dp, top = 30.dp, end = 40.dp, bottom = 30.dp),
                        text = if(isSuccess) {
                            stringResource(R.string.round_ups_success_message)
                        } else {
                            stringResource(R.string.round_ups_failure_message)
                        },
                        style = R.dimen.round_ups_message_text_size
                    )
                }
            }
            // The weighted spacer takes whatever height the scroll column leaves unused, which
            // keeps the content top-aligned.
            Spacer(
                modifier = Modifier
                    .weight(1f)
            )
        }
        // On failure no bottom bar is composed, so the only way to leave the screen is through the
        // header controls.
        if(isSuccess) {
            BottomAppBar(
                modifier = Modifier.fillMaxWidth(),
                containerColor = colorResource(id = R.color.bottom_bar_background),
                contentPadding = PaddingValues(0.dp)
            ) {
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // indication = null removes the press ripple, and remember(onDone) keeps the
                    // same click lambda across recompositions until a different onDone is passed.
                    AppButton(
                        modifier = Modifier
                            .padding(10.dp)
                            .clickable(
                                interactionSource = remember { MutableInteractionSource() },
                                indication = null,
                                onClick = remember(onDone) {
                                    { onDone() }
                                }
                            ),
                        textLabel = stringResource(R.string.round_ups_done),
                        colorEnable = R.drawable.button_background
                    )
                }
            }
        }
    }
}
