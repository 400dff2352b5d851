/*
 * Draws a card as a background image with its formatted number or a label over it, plus optional
 * status, lock and count overlays. The image, label colour and shadow colour are resource ids held
 * in remembered state. That state starts from the default design, and a LaunchedEffect then
 * replaces it using the card's status and its first control value. The layout reads this state, so
 * the card-specific look appears from the recomposition after the effect. formatCardNumber
 * supplies the fallback label.
 */
package cardcomponent

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import badge.CountBadge
import com.valnonix.mobilebankingkit.model.cards.Card
import com.valnonix.mobilebankingkit.ui.customview.cardview.CardDesign
import app.card.codes.CardStatus
import app.resources.DrawableIds
import theme.cardNumberTextStyle
import app.compose.isTablet

@Composable
fun CardView(modifier: Modifier = Modifier, card: Card, badgeCount: Int? = null, label: String? = null) {
    // Keyed on the card and label, so the design and label are recomputed whenever either
    // changes.
    val design = remember(card) { CardDesign.fromCard(card) }
    // A null or blank label falls back to the formatted number with each '#' turned into a bullet
    // and a space, e.g. "1234-56##" becomes "1234 56##" and then "1234 56• • ".
    val cleanedLabel = remember(card, label) {
        if (!label.isNullOrBlank()) label else formatCardNumber(card.number).replace("#", "\u2022 ")
    }
    // Holds a drawable id that painterResource draws as the background image, not a colour.
    val textColor = remember { mutableStateOf(CardDesign.defaultDesign.activeImage) }
    // Colour resource id used for the label text.
    val subtextColor = remember { mutableStateOf(CardDesign.defaultDesign.activeTextColor) }
    // Colour resource id used for the label's text shadow.
    val accentColor = remember { mutableStateOf(CardDesign.defaultDesign.activeShadowColor) }
    // Keyed on the card, so the status overlay and lock flag reset to none and false for a new
    // card until the effect sets them again.
    val statusTextId = remember(card) { mutableStateOf<Int?>(null) }
    val showSensitive = remember(card) { mutableStateOf(false) }

    // Keyed on the card, so this reruns whenever the card changes; the first frame shows the
    // default design colours and no overlays until it sets the state.
    LaunchedEffect(card, design) {
        // Only ACTIVE gets the active set; every other status falls to the inactive images and
        // colours.
        if (card.status == CardStatus.ACTIVE) {
            textColor.value      = design.activeImage
            subtextColor.value = design.activeTextColor
            accentColor.value  = design.activeShadowColor
        } else {
            textColor.value      = design.inactiveImage
            subtextColor.value = design.inactiveTextColor
            accentColor.value  = design.inactiveShadowColor
        }

        // Only these three statuses get an overlay drawable; null leaves the overlay out of the
        // layout.
        statusTextId.value = when (card.status) {
            CardStatus.INACTIVE -> DrawableIds.inactiveStatus
            CardStatus.LOST     -> DrawableIds.lostStatus
            CardStatus.STOLEN   -> DrawableIds.stolenStatus
            else                -> null
        }

        // Lost and stolen cards skip the restriction check, so they keep their status overlay but
        // never show the lock.
        if (card.status !in listOf(CardStatus.LOST, CardStatus.STOLEN)) {
            // Reads the first control of group 1; a missing group, an empty control list or a null
            // value all count as "0".
            val isRestricted = card
                .findControlGroup(1)
                ?.controls
                ?.firstOrNull()
                ?.value ?: "0"

            // Only the exact string "1" counts as restricted, and it switches even an ACTIVE card
            // to the inactive resources.
            if (isRestricted == "1") {
                showSensitive.value =
                    true
                textColor.value      = design.inactiveImage
                subtextColor.value = design.inactiveTextColor
                accentColor.value  = design.inactiveShadowColor
            }
        }
    }

    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        ConstraintLayout(
            modifier = Modifier.composed {
                // Fixed width on tablets, full width elsewhere
                if (isTablet()) this.then(Modifier.width(400.dp)) else this.then(Modifier.fillMaxWidth())
            }
        ) {
            // All five refs are created on every pass, though three are constrained only when
            // their content is shown.
            val (background, statusOverlay, number, lockIcon, badge) = createRefs()

            Image(
                painter = painterResource(textColor.value),
                contentDescription = null,
                modifier = Modifier.constrainAs(background) {
                    // With 10 dp on each side and fillToConstraints, the image spans the parent
                    // width minus 20 dp and wraps its height.
                    top.linkTo(parent.top, margin = 10.dp)
                    start.linkTo(parent.start, margin = 10.dp)
                    bottom.linkTo(parent.bottom, margin = 10.dp)
                    end.linkTo(parent.end, margin = 10.dp)
                    width = Dimension.fillToConstraints
                    height = Dimension.wrapContent
                },
                contentScale = ContentScale.FillWidth
            )

            val statusId = statusTextId.value
            if (statusId != null) {
                Image(
                    painter = painterResource(statusId),
                    contentDescription = null,
                    modifier = Modifier.constrainAs(statusOverlay) {
                        top.linkTo(background.top)
                        start.linkTo(background.start)
                    }
                )
            }

            // Centred vertically on the background, with its end 61 dp inside the background's
            // end.
            Text(
                text = cleanedLabel,
                modifier = Modifier.constrainAs(number) {
                    top.linkTo(background.top)
                    bottom.linkTo(background.bottom)
                    end.linkTo(background.end, margin = 61.dp)
                },
                style = cardNumberTextStyle.copy(
                    shadow = Shadow(
                        color = colorResource(accentColor.value),
                        offset = Offset(4.0f, 4.0f),
                        blurRadius = 8.0f
                    )
                ),
                color = colorResource(subtextColor.value)
            )

            // Linking all four edges to the background centres the lock image over the card.
            if (showSensitive.value) {
                Image(
                    painter = painterResource(DrawableIds.restrictedOverlay),
                    contentDescription = null,
                    modifier = Modifier.constrainAs(lockIcon) {
                        top.linkTo(background.top)
                        start.linkTo(background.start)
                        bottom.linkTo(background.bottom)
                        end.linkTo(background.end)
                    }
                )
            }

            // Null, zero and negative counts draw no badge; a positive count is pinned to the
            // parent's bottom-start corner, outside the background's margin.
            if (badgeCount != null) {
                if (badgeCount > 0) {
                    CountBadge(
                        Modifier.constrainAs(badge) {
                            start.linkTo(parent.start)
                            bottom.linkTo(parent.bottom)
                        },
                        badgeCount.toString()
                    )
                }
            }
        }
    }
}

/**
 * Keeps only digits and '#' of a raw card number and groups them
 * in blocks of four separated by spaces.
 */
private fun formatCardNumber(raw: String): String {
    // For example, "4111-1111-1111-1111" keeps its 16 digits and becomes "4111 1111 1111 1111",
    // while a final group of fewer than four characters stays short.
    return raw
        .replace(Regex("[^\\d#]"), "")
        .chunked(4)
        .joinToString(" ")
}
