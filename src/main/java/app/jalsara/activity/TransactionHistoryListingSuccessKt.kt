/*
 * Shows a full-screen success page with a toolbar carrying the given title, a scrolling body and a
 * bottom bar with one tappable button. The body holds an icon, the heading and, if it is not
 * empty, the description. The public composable passes its arguments straight to a private content
 * composable that does all the layout. A weighted middle section fills the space between the
 * toolbar and the bottom bar. This keeps the button pinned to the bottom edge while the body
 * scrolls, and tapping the button text calls onButtonClick.
 */
package app.jalsara.activity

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
import androidx.compose.material.BottomAppBar
import androidx.compose.material.Text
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
import app.resources.TextColorIds
import app.theme.typography.TextStyles
import app.toolbar.activityBasedToolBar
import ui.text.HtmlTextView
import ui.text.LinkTextView

/**
 * Public entry point that forwards its five arguments, in the same order, to the private content
 * composable.
 */
@Composable
fun TransactionHistoryListingSuccess(
    title: String,
    heading: String,
    description: String,
    buttonText: String,
    onButtonClick: () -> Unit
) {
    TransactionHistoryListingSuccessContent(
        title,
        heading,
        description,
        buttonText,
        onButtonClick
    )
}

@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun TransactionHistoryListingSuccessContent(
    title: String,
    heading: String,
    description: String,
    buttonText: String,
    onButtonClick: () -> Unit
) {
    // Children are stacked top to bottom as toolbar, weighted middle section, then bottom bar, so
    // this order fixes their position on screen.
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top
    ) {
        activityBasedToolBar(
            headerText = stringResource(StringIds.toolbarLabel),
            showHeader = true,
            title = title
        )

        // The weight takes all height left over after the toolbar and bottom bar are measured,
        // which pins the bottom bar to the screen's lower edge.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1.0f)
        ) {
            // Disables the overscroll effect for the scrolling content
            CompositionLocalProvider(LocalOverscrollConfiguration provides null) {
                // Scrolling sits inside the weighted section, so a long description scrolls in
                // place instead of pushing the bottom bar off screen.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .verticalScroll(rememberScrollState()),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // With a null content description, accessibility services treat the icon as
                    // decorative and do not announce it.
                    Image(
                        painter = painterResource(id = DrawableIds.successIcon),
                        contentDescription = null,
                        modifier = Modifier.padding(start = 40.dp, top = 40.dp, end = 40.dp),
                        alignment = Alignment.Center
                    )

                    Text(
                        text = heading,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(
                                start = 40.dp,
                                top = 30.dp,
                                end = 40.dp
                            ),
                        color = colorResource(id = ColorIds.headingText),
                        textAlign = TextAlign.Center,
                        style = TextStyles.headline2Style
                    )

                    // An empty description skips the view entirely, so its padding, including the
                    // 10 dp bottom gap, disappears as well.
                    if (description.isNotEmpty()) {
                        HtmlTextView(
                            textColorRes = TextColorIds.description,
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(
                                    start = 40.dp,
                                    top = 30.dp,
                                    end = 40.dp,
                                    bottom = 10.dp
                                ),
                            text = description
                        )
                    }
                }
            }

            // This spacer takes whatever height the scroll column leaves unused, which keeps short
            // content at the top; when content fills the section it gets zero height.
            Spacer(Modifier.weight(1.0f))
        }

        // Zero content padding leaves the button's own padding as the only spacing inside the bar.
        BottomAppBar(
            modifier = Modifier.fillMaxWidth(),
            backgroundColor = colorResource(ColorIds.bottomBar),
            contentPadding = PaddingValues(0.dp)
        ) {
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Remembered so the same interaction source survives recomposition instead of
                // being recreated on each pass.
                val interactionSource = remember { MutableInteractionSource() }
                // With indication set to null, no ripple or press highlight is drawn when the
                // button is tapped.
                val clickWithEffect = Modifier.clickable(
                    interactionSource = interactionSource,
                    indication = null,
                    onClick = { onButtonClick() }
                )
                // Padding is applied before the clickable modifier, so only the area inside the 14
                // dp by 30 dp padding responds to taps.
                LinkTextView(
                    modifier = Modifier.padding(vertical = 14.dp, horizontal = 30.dp)
                        .then(clickWithEffect),
                    text = buttonText,
                    style = TextStyles.buttonStyle,
                    leadingIconRes = DrawableIds.buttonIcon,
                )
            }
        }
    }
}
