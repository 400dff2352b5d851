/*
 * Draws the travel receipt screen as a column that scrolls vertically and centers its children
 * horizontally: an illustration, then a headline title, then a message. Both texts use explicit
 * center alignment. The only remembered state is the scroll position, and all content comes from
 * resources and theme styles.
 */
package app.travel.contact

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.resources.DrawableIds
import app.resources.ResourceIds
import app.resources.StringIds
import app.theme.typography.TextStyles

internal object TravelReceiptContent {

    @Composable
    fun render() {

        // Reused as the image's top gap and as the side inset of both texts, so one change shifts
        // all three.
        val margin = 40.dp
        // Scrolling keeps the title and message reachable when the stacked content is taller than
        // the viewport.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState()),
            horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Only top padding is applied, so the image has no side inset. A null description
                // lets accessibility services skip it.
                Image(
                    modifier = Modifier.padding(top = margin),
                    painter = painterResource(DrawableIds.travelReceiptIllustration),
                    contentDescription = null,
                    alignment = Alignment.Center
                )
                // fillMaxSize widens the Text to the column width minus the 40.dp insets on each
                // side. TextAlign.Center then centers each wrapped line within that band.
                Text(
                    text = stringResource(ResourceIds.travelReceiptTitle),
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(start = margin, top = 35.dp, end = margin),
                    style = TextStyles.headline2Style,
                    color = colorResource(StringIds.primaryTextColor),
                    textAlign = TextAlign.Center
                )
                // The message uses a smaller headline style with a 20.dp gap under the title, and
                // the same side inset and centering.
                Text(
                    text = stringResource(ResourceIds.travelReceiptMessage),
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(start = margin, top = 20.dp, end = margin),
                    style = TextStyles.headline3Style,
                    color = colorResource(StringIds.primaryTextColor),
                    textAlign = TextAlign.Center
                )
            }
    }

}
