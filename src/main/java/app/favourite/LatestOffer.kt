/*
 * Draws one advert as an elevated rounded card: an optional cropped background image with an
 * optional dark overlay, and a padded column of title, subtitle and link on top. Three remembered
 * state values hold the placement chosen from the advert's alignment fields. A LaunchedEffect
 * recomputes them, and the Box and text views read them when they recompose. Tapping the link
 * hands the advert back through clickListener, so the caller decides what happens next.
 */
package app.favourite

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.theme.typography.TextStyles
import app.compose.NoDoubleClickComposable
import app.advert.AdvertWrapper
import ui.text.LinkTextView
import app.model.alert.Alignment as AlertAlignment
import app.model.alert.VerticalAlignment
import resources.R

@Composable
@Suppress("UnusedParams", "MagicNumber", "LongMethod")
fun LatestOfferView(
    modifier: Modifier = Modifier,
    advert: AdvertWrapper,
    clickListener: (AdvertWrapper) -> Unit,
) {
    // Despite its name this holds a full Box alignment: its vertical part follows the advert's
    // vertical alignment, and its horizontal part stays Start in every branch.
    var horizontalAlignment by remember { mutableStateOf(Alignment.CenterStart) }

    // This and arrangement below always change together, so the title, subtitle and link all sit
    // on the same side.
    var textAlignContent by remember {
        mutableStateOf(TextAlign.Start)
    }
    var arrangement by remember {
        mutableStateOf<Arrangement.Horizontal>(Arrangement.Start)
    }

    // Keyed on the advert, so this runs when the view enters composition and again whenever a
    // different advert is passed to the same instance. The first frame draws with the defaults.
    LaunchedEffect(key1 = advert) {
        // Resets to the defaults first because remembered state outlives an advert change; without
        // this, a new advert with no TOP, BOTTOM, END or CENTER value would keep the previous
        // advert's placement.
        horizontalAlignment = Alignment.CenterStart
        textAlignContent = TextAlign.Start
        arrangement = Arrangement.Start
        // For example, TOP gives TopStart and BOTTOM gives BottomStart, while any other value
        // keeps CenterStart.
        if (advert.advert.verticalAlignment == VerticalAlignment.TOP) {
            horizontalAlignment = Alignment.TopStart
        } else if (advert.advert.verticalAlignment == VerticalAlignment.BOTTOM) {
            horizontalAlignment = Alignment.BottomStart
        }
        // END sets both the text alignment and the arrangement to End, CENTER sets both to Center,
        // and anything else leaves both at Start.
        if (advert.advert.horizontalAlignment == AlertAlignment.END) {
            textAlignContent = TextAlign.End
            arrangement = Arrangement.End
        } else if (advert.advert.horizontalAlignment == AlertAlignment.CENTER) {
            textAlignContent = TextAlign.Center
            arrangement = Arrangement.Center
        }
    }
    Card(
        modifier = modifier,
        shape = RoundedCornerShape(dimensionResource(R.dimen.latest_offer_corner_radius)),
        elevation = CardDefaults.cardElevation(defaultElevation = 6.dp),
    ) {
        Box {
            // With no image, neither the image nor the overlay is drawn and only the card's own
            // background shows behind the text; Crop fills the card and trims whatever of the
            // image overflows it.
            advert.image?.let { image ->
                Image(
                    bitmap = image.asImageBitmap(),
                    contentDescription = null,
                    modifier = Modifier
                        .fillMaxSize(),
                    contentScale = ContentScale.Crop,
                )
                // The dimming overlay is drawn only when there is an image and the advert asks for
                // a darkened overlay.
                if (advert.advert.adCardHasDarkenedOverlay) {
                    // Dims the image behind the offer text
                    Box(
                        modifier = Modifier
                            .fillMaxSize()
                            .background(Color(0xFF000000).copy(alpha = 0.4f)),
                    )
                }
            }
            // The 30 dp padding is applied before align, so the column keeps that gap from the
            // card edge at whichever corner or centre it is placed.
            Column(
                modifier = Modifier
                    .padding(30.dp)
                    .align(horizontalAlignment),
            ) {
                advert.advert.title?.let { title ->
                    Text(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(bottom = 8.dp),
                        text = title,
                        color = colorResource(R.color.latest_offer_text),
                        textAlign = textAlignContent,
                        style = TextStyles.headline4Style,
                    )
                }
                // weight(1f, fill = false) lets the title and link be measured first; the subtitle
                // then takes at most the leftover height and ellipsizes if it does not fit, when
                // that height is bounded.
                advert.advert.subTitle?.let { subtitle ->
                    Text(
                        modifier = Modifier
                            .fillMaxWidth()
                            .weight(1f, fill = false)
                            .padding(bottom = 8.dp),
                        text = subtitle,
                        color = colorResource(R.color.latest_offer_text),
                        style = TextStyles.captionStyle,
                        textAlign = textAlignContent,
                        overflow = TextOverflow.Ellipsis,
                    )
                }
                // The link is shown only when the advert has an address, although the address
                // itself is never drawn. A click passes the whole advert to
                // clickListener.
                advert.advert.advertUrl?.let {
                    // The ripple is unbounded, so the press feedback is not clipped to the link's
                    // bounds.
                    NoDoubleClickComposable(
                        onClick = { clickListener(advert) },
                        behavior = ripple(bounded = false),
                    ) {
                        // The default link text is used when the advert gives none, and the
                        // arrangement mirrors textAlignContent so the link sits on the same side
                        // as the title.
                        LinkTextView(
                            modifier = Modifier
                                .fillMaxWidth(),
                            alignment = arrangement,
                            text = advert.advert.adCardLinkText ?: stringResource(R.string.latest_offer_default_link_text),
                            style = TextStyles.headline4Style,
                            color = colorResource(R.color.latest_offer_text),
                            leadingIconRes = R.drawable.latest_offer_link_icon,
                        )
                    }
                }
            }
        }
    }
}
