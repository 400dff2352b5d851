/*
 * Shows intro cards in a full-screen horizontal pager with a bottom overlay of page dots and a
 * next/done link. The pager state drives the overlay: the current page picks the link's label, its
 * text and icon colour, and which dot is bright. Deep links from a card go to openDeepLink, while
 * a tap on the bottom link only calls linkTextClick.
 */
package app.prinelio

import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import B7.IntroCardPage
import com.valnonix.mobilebankingkit.model.introcard.IntroCard
import ui.text.LinkTextView
import app.resources.R

@Composable
fun DefaultIntroCardScreen(
    intentPrineLio: List<IntroCard>,
    openDeepLink: (String) -> Unit,
    linkTextClick: () -> Unit
) {
    // The page count is a lambda, so the pager follows the list's size. The list must not be
    // empty, because the text colour below indexes the current page.
    val pagerState = rememberPagerState(pageCount = { intentPrineLio.size })
    // With 3 cards, pages 0 and 1 show the next label and page 2 shows the done label.
    val nextText = if (pagerState.currentPage < intentPrineLio.size - 1) {
        stringResource(R.string.intro_card_next)
    } else {
        stringResource(R.string.intro_card_done)
    }
    // -1 is opaque white
    val textColor = intentPrineLio[pagerState.currentPage].textColor ?: -1

    Box {
        // The pager is the Box's first child, so the Column drawn after it overlays the cards.
        HorizontalPager(
            state = pagerState,
            modifier = Modifier.fillMaxSize()
        ) { index ->
            IntroCardPage(intentPrineLio[index], { openDeepLink(it) })
        }

        // The extra bottom padding sits on top of the navigation bar inset, so the link stays
        // above the system bar.
        Column(
            Modifier
                .fillMaxWidth()
                .align(Alignment.BottomCenter)
                .padding(bottom = 6.dp)
                .navigationBarsPadding(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // With a single card no dots are drawn, and only the link shows.
            if (intentPrineLio.size > 1) {
                Row(
                    modifier = Modifier
                        .padding(bottom = 6.dp)
                ) {
                    // One dot per card, the current one fully opaque
                    repeat(intentPrineLio.size) { index ->
                        val indicatorColor = if (pagerState.currentPage == index) {
                            Color.White
                        } else {
                            Color.White.copy(alpha = 0.2f)
                        }
                        Box(
                            Modifier
                                .padding(start = 4.dp, end = 4.dp)
                                .clip(CircleShape)
                                .background(indicatorColor)
                                .size(6.dp)
                        )
                    }
                }
            }

            // indication = null removes the tap ripple, and the remembered interaction source
            // keeps one instance across recompositions. The text and the trailing icon tint share
            // the current card's colour, so both change as the user swipes.
            LinkTextView(
                modifier = Modifier
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null
                    ) {
                        linkTextClick()
                    }
                    .padding(14.dp),
                alignment = Arrangement.Center,
                text = nextText,
                color = Color(textColor),
                trailingIconRes = R.drawable.intro_card_link_icon,
                trailingIconTint = ColorFilter.tint(Color(textColor))
            )
        }
    }
}
