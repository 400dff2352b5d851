/*
 * Builds a receipt screen in Jetpack Compose: a toolbar, a scrollable body with an icon and up to
 * two formatted messages, and an optional pair of actions pinned below it. Boolean resources
 * decide whether the toolbar's back and notification buttons and the action block appear, so these
 * can change per build or configuration without code changes. The two lambdas are the only way out
 * of the screen, and both are called directly from the click handlers. Nothing is held as state
 * besides the scroll position and the link's interaction source.
 */
package cards.loststolen.receipt

import android.text.SpannableString
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.LocalOverscrollConfiguration
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.booleanResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.core.text.HtmlCompat
import app.R
import app.theme.typography.TextStyles
import app.toolbar.activityBasedToolBar
import ui.buttons.solidButton
import ui.text.HtmlTextView
import ui.text.LinkTextView

/**
 * Takes the toolbar title, an HTML message string, a styled fee message and two click callbacks.
 * Either message may be empty, and an empty one is left out of the layout.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun LostStolenReceipt(
    toolBarTitle: String,
    message: String,
    payFreeMessage: SpannableString,
    onClickedLeftBtn: () -> Unit,
    onClickedSecondBtn: () -> Unit
) {
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Both toolbar flags read the same boolean resource, so back and notifications are always
        // shown or hidden together.
        activityBasedToolBar(
            showBack = booleanResource(R.bool.receipt_toolbar_buttons),
            showNotifications = booleanResource(R.bool.receipt_toolbar_buttons),
            title = toolBarTitle,
        )
        // weight(1f) gives this column all the height the toolbar and action block leave over,
        // which keeps the actions at the bottom of the screen however short the body is.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
        ) {
            // Scrollable content without the overscroll effect
            CompositionLocalProvider(LocalOverscrollConfiguration provides null) {
                // Only this inner column scrolls, so long messages scroll under a fixed toolbar
                // and fixed actions.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .verticalScroll(rememberScrollState()),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // Decorative image: a null contentDescription keeps it out of accessibility
                    // announcements.
                    Image(
                        painter = painterResource(R.drawable.receipt_icon),
                        contentDescription = null,
                        modifier = Modifier
                            .padding(
                                start = 40.dp,
                                end = 40.dp,
                                top = 40.dp
                            ),
                        alignment = Alignment.Center
                    )
                    // An empty message adds no view and no 30dp top gap, so the fee message moves
                    // up under the icon.
                    if (message.isNotEmpty()) {
                        HtmlTextView(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(
                                    start = 40.dp,
                                    end = 40.dp,
                                    top = 30.dp
                                ),
                            text = message,
                            textSizeRes = R.dimen.receipt_message_text_size
                        )
                    }
                    // SpannableString is checked for length, so a span-only empty string is also
                    // skipped.
                    if (payFreeMessage.isNotEmpty()) {
                        HtmlTextView(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(
                                    start = 40.dp,
                                    end = 40.dp,
                                    top = 30.dp,
                                    bottom = 10.dp
                                ),
                            text = HtmlCompat.toHtml(payFreeMessage, 0),
                            textSizeRes = R.dimen.receipt_fee_message_text_size
                        )
                    }
                }
            }
            // Takes whatever height the scroll column does not use, which keeps the body at the
            // top of its weighted area.
            Spacer(modifier = Modifier.weight(1f))
        }
        // When this resource is false, the screen offers no in-layout way to call either callback.
        if (booleanResource(R.bool.receipt_show_actions)) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .navigationBarsPadding(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The primary button calls onClickedLeftBtn.
                solidButton(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            horizontal = 20.dp,
                            vertical = 14.dp
                        ),
                    text = stringResource(id = R.string.receipt_primary_button),
                    onClick = {
                        onClickedLeftBtn()
                    },
                )
                // The link is made clickable with indication set to null, so a tap gives no
                // ripple. Its interaction source is remembered so it survives recomposition.
                LinkTextView(
                    modifier = Modifier
                        .padding(
                            start = 20.dp,
                            end = 20.dp,
                            top = 13.dp,
                            bottom = 34.dp
                        )
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null,
                            onClick = {
                                onClickedSecondBtn()
                            }
                        ),
                    text = stringResource(id = R.string.receipt_secondary_link),
                    style = TextStyles.subtitleStyle,
                    trailingIconRes = R.drawable.receipt_link_icon,
                )
            }
        }
    }
}
