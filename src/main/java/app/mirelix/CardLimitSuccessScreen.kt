/*
 * Composes a success screen: a header showing the given title sits above a weighted area, and
 * inside it a scrollable, centered column holds a success image and a message. The message fills a
 * string resource with the card type, the card's current limit and the requested amount, both
 * formatted as currency.
 */
package app.mirelix

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.LocalOverscrollConfiguration
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.R
import app.components.AccountSourceView
import app.theme.typography.TextStyles
import app.util.formatCurrency
import app.util.formatCurrencySpanned
import com.valnonix.mobilebankingkit.model.cards.Card

/**
 * The opt-in is required because LocalOverscrollConfiguration is an experimental foundation API.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun CardLimitSuccessScreen(
    title: String,
    card: Card,
    amountRequested: Double
) {
    Column(
        modifier = Modifier.fillMaxSize()
    ) {
        AccountSourceView(
            startPadding = dimensionResource(id = R.dimen.content_padding),
            endPadding = dimensionResource(id = R.dimen.content_padding),
            value = title
        )
        // weight(1f) gives this column all the height left under the header, so the scrolling
        // content and the trailing spacer share only that space.
        Column(
            modifier = Modifier.fillMaxWidth().weight(1f)
        ) {
            // Scrolling content is shown without the overscroll effect
            CompositionLocalProvider(LocalOverscrollConfiguration provides null) {
                // verticalScroll lets the image and message scroll whenever they are taller than
                // the space left.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .verticalScroll(rememberScrollState()),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // contentDescription is null, so accessibility services treat the image as
                    // decorative and skip it.
                    Image(
                        modifier = Modifier
                            .padding(
                                start = 20.dp,
                                top = 40.dp,
                                end = 20.dp
                            ),
                        painter = painterResource(id = R.drawable.ic_success),
                        contentDescription = null,
                        alignment = Alignment.Center
                    )
                    // A missing cardLimit is shown as a formatted 0.0. The requested amount goes
                    // through the spanned formatter, then toString flattens it to plain text,
                    // which drops any spans.
                    Text(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(
                                start = 40.dp,
                                top = 30.dp,
                                end = 40.dp,
                                bottom = 10.dp
                            ),
                        text = stringResource(
                            R.string.card_limit_success_message,
                            card.type,
                            (card.cardLimit ?: 0.0).formatCurrency(),
                            amountRequested.formatCurrencySpanned().toString()
                        ),
                        color = colorResource(id = R.color.body_text),
                        textAlign = TextAlign.Center,
                        style = TextStyles.bodyStyle
                    )
                }
            }
            // Absorbs the leftover height below the scrolling column.
            Spacer(modifier = Modifier.weight(1f))
        }
    }
}
