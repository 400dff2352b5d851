/*
 * Renders the card activation receipt: a toolbar, then a scrollable column with an image, an HTML
 * heading and two centred text blocks, and, when the state allows, a bottom bar with a
 * card-controls button. The four texts arrive as parameters, and ActivationReceiptUiState drives
 * everything else. An outer Box lays the loading indicator or error dialog over the layout, and
 * the same state fires the navigation callbacks.
 */
package cards.activation.receipt

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.LocalOverscrollConfiguration
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.BottomAppBar
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.booleanResource
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.toolbar.activityBasedToolBar
import timing.ToastDialog
import app.loading.LoadingIndicator
import ui.text.HtmlTextView
import ui.buttons.solidButton
import app.theme.typography.TextStyles
import com.valnonix.mobilebankingkit.R
import com.valnonix.mobilebankingkit.model.cards.Card
import app.auth.ErrorResponse

@OptIn(ExperimentalFoundationApi::class)
@Composable
internal fun ActivationReceiptScreen(
    uiState: ActivationReceiptUiState<Card>,
    title: String,
    heading: String,
    body: String,
    footer: String,
    onActionButtonClick: () -> Unit,
    onBackToCardCallback: (Card) -> Unit,
    onBackClick: () -> Unit,
    onRetryClick: () -> Unit
) {
    Box(Modifier.fillMaxSize()) {
        Column(Modifier.fillMaxSize()) {
            // showBack and showNotifications read the same boolean resource, so the back icon and
            // the notification icon are always shown or hidden together.
            activityBasedToolBar(
                modifier = Modifier.fillMaxWidth(),
                showBack = booleanResource(R.bool.activation_receipt_toolbar_icons),
                showNotifications = booleanResource(R.bool.activation_receipt_toolbar_icons),
                title = title
            )

            // weight(1f) gives this column all the height left over by the toolbar and the
            // optional bottom bar, which keeps the bottom bar pinned to the bottom edge.
            Column(
                Modifier
                    .fillMaxWidth()
                    .weight(1f)
            ) {
                // Scrolling content without the overscroll effect
                CompositionLocalProvider(LocalOverscrollConfiguration provides null) {
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .verticalScroll(rememberScrollState()),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // A null contentDescription marks the image as decorative, so
                        // accessibility services skip it.
                        Image(
                            painter = painterResource(R.drawable.activation_receipt_image),
                            contentDescription = null,
                            modifier = Modifier.padding(start = 40.dp, top = 40.dp, end = 40.dp),
                            alignment = Alignment.Center
                        )
                        // The heading goes through HtmlTextView rather than Text, so markup in the
                        // heading string is rendered, and its size comes from a dimension resource
                        // instead of TextStyles.
                        HtmlTextView(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(start = 40.dp, top = 30.dp, end = 40.dp),
                            text = heading,
                            textSizeRes = R.dimen.activation_receipt_heading_text_size
                        )
                        Text(
                            text = body,
                            modifier = Modifier.padding(start = 40.dp, top = 30.dp, end = 40.dp),
                            color = colorResource(R.color.activation_receipt_text),
                            textAlign = TextAlign.Center,
                            style = TextStyles.bodyStyle
                        )
                        Text(
                            text = footer,
                            modifier = Modifier.padding(start = 40.dp, top = 30.dp, end = 40.dp),
                            color = colorResource(R.color.activation_receipt_text),
                            textAlign = TextAlign.Center,
                            style = TextStyles.bodyStyle
                        )
                    }
                }
                // Takes up whatever height the scrolling content leaves unused inside the weighted
                // column.
                Spacer(Modifier.weight(1f))
            }

            // The bar is left out completely while showActionButton is false. The ViewModel sets
            // it true only when onCardLoaded finds the button toggle enabled and the card has
            // control groups.
            if (uiState.showActionButton) {
                BottomAppBar(
                    modifier = Modifier.fillMaxWidth(),
                    containerColor = colorResource(R.color.activation_receipt_bottom_bar),
                    contentPadding = PaddingValues(0.dp)
                ) {
                    // The click is passed on unchanged; this composable never changes uiState
                    // itself.
                    solidButton(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(start = 20.dp, end = 20.dp, bottom = 20.dp),
                        text = stringResource(R.string.activation_receipt_card_controls),
                        onClick = { onActionButtonClick() }
                    )
                }
            }
        }

        when {
            // Only the first true branch runs, so while loading none of the other branches fire.
            // If data and error were both set, only the card callback would run. Because it is
            // drawn inside the Box, the indicator sits centred over the whole layout.
            uiState.isLoading -> LoadingIndicator(Modifier.align(Alignment.Center))

            // The callback is called straight from composition, so it runs again on every
            // recomposition while data stays non-null; resetUiState in the ViewModel clears data.
            uiState.data != null -> {
                onBackToCardCallback(
                    uiState.data
                )
            }

            // navBackToCard means there are no controls to show, and it leads to onBackClick
            // rather than the card callback.
            uiState.navBackToCard -> {
                onBackClick()
            }

            uiState.error != null -> {
                // The Throwable is turned into an ErrorResponse so the dialog can show its
                // localised message; dismissing the dialog calls onRetryClick.
                val parsedError = ErrorResponse.fromThrowable(uiState.error)
                ToastDialog(text = parsedError.getLocalizedMessage(), onDismissRequest = onRetryClick)
            }
        }
    }
}
