/*
 * Shows a swipeable set of intro cards, each with a close icon, a confirm or "seen" control, and
 * page dots. The pager's current page chooses which card supplies the tint colour and seen flag
 * for the controls drawn over the pages. Confirming a card reports its page index and id through
 * seenConfirmClick. It then moves to the next page or closes on the last one. The screen never
 * changes isSeen itself, so the seen label appears only when the caller passes back a list with
 * that card updated.
 */
package app.prinelio

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import B7.DonotShowAgainButton
import B7.IntroCardPage
import app.resources.DrawableIds
import app.resources.ResourceIds
import com.valnonix.mobilebankingkit.model.introcard.IntroCard
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import ui.text.LinkTextView

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun EngageIntroCardScreen(
    intentPrineLio: List<IntroCard>,
    openDeepLink: (String) -> Unit,
    seenConfirmClick: (Int, String) -> Unit,
    onCloseClick: () -> Unit,
) {
    val pagerState = rememberPagerState(pageCount = { intentPrineLio.size })
    val scope = rememberCoroutineScope()
    // intentPrineLio must not be empty. currentPage starts at 0 and indexes the list directly,
    // and the tint colour and seen state follow the page now shown.
    val currentItem = intentPrineLio[pagerState.currentPage]
    // Cards without their own text colour fall back to opaque white as an ARGB Int. This one value
    // tints the close icon, the seen label and the confirm button.
    val textColor = currentItem.textColor ?: 0xFFFFFFFF.toInt()
    val isCardSeen = currentItem.isSeen

    Box {
        // Each page is drawn from its own index, not from currentPage, so neighbouring pages keep
        // their own content while a swipe is in progress.
        HorizontalPager(state = pagerState, modifier = Modifier.fillMaxSize()) { index ->
            val item = intentPrineLio[index]
            IntroCardPage(introCard = item, openUrl = openDeepLink)
        }

        // Close button
        Image(
            painter = painterResource(DrawableIds.introCardClose),
            contentDescription = null,
            modifier = Modifier
                .align(Alignment.TopEnd)
                .statusBarsPadding()
                .padding(
                    top = 20.dp,
                    end = 20.dp,
                )
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                ) { onCloseClick() },
            colorFilter = ColorFilter.tint(Color(textColor)),
        )

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.BottomCenter)
                .padding(bottom = 6.dp)
                .navigationBarsPadding(),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Confirm button
            if (isCardSeen) {
                LinkTextView(
                    modifier = Modifier.height(36.dp),
                    alignment = Arrangement.Center,
                    text = stringResource(ResourceIds.introCardSeenText),
                    color = Color(textColor),
                    leadingIconRes = DrawableIds.introCardSeenIcon,
                    leadingIconTint = ColorFilter.tint(Color(textColor)),
                )
            } else {
                // This is shown only while the current card is unseen. The reported index is the
                // pager page, so the caller must keep its list in the same order as
                // intentPrineLio.
                DonotShowAgainButton(
                    modifier = Modifier.height(36.dp),
                    text = stringResource(ResourceIds.introCardConfirmText),
                    color = textColor,
                ) {
                    // Report the current card as seen
                    currentItem.id?.let { id ->
                        seenConfirmClick(pagerState.currentPage, id)
                    }
                    // Auto-scroll logic
                    if (pagerState.currentPage < intentPrineLio.size - 1) {
                        scope.launch {
                            // currentPage is read again after the 200 ms delay, so a swipe made
                            // during the wait changes which page is the target. The job runs in
                            // the composition's scope and ends if the screen leaves composition.
                            delay(200)
                            pagerState.animateScrollToPage(pagerState.currentPage + 1)
                        }
                    } else {
                        onCloseClick.invoke()
                    }
                }
            }

            // PageIndicator
            if (intentPrineLio.size > 1) {
                // There is one 6 dp dot per card: solid white for the current page and 20% white
                // for the others, whatever the card's text colour.
                Row(
                    Modifier.padding(top = 30.dp, bottom = 16.dp)
                ) {
                    repeat(intentPrineLio.size) { i ->
                        val color = if (pagerState.currentPage == i) Color.White else Color.White.copy(0.2f)
                        Box(
                            modifier = Modifier
                                .padding(start = 4.dp, end = 4.dp)
                                .clip(CircleShape)
                                .background(color)
                                .size(6.dp)
                        )
                    }
                }
            } else {
                // With a single card there are no dots, and 52 dp stands in for the dots row (30
                // top padding + 16 bottom padding + 6 dot), so the confirm control stays at the
                // same height.
                Spacer(modifier = Modifier.height(52.dp))
            }
        }
    }

}
