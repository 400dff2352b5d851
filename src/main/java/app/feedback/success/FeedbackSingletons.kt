/*
 * Holds the success page body as one shared composable lambda: a full-width, horizontally centred
 * column holding an illustration above a centred headline message. AppFeedbackSuccessScreen passes
 * this lambda as the content of a CompositionLocalProvider, so it composes inside that screen's
 * weighted column with overscroll disabled. Because it lives as a val in an object, every use
 * refers to the same lambda instance.
 */
package app.feedback.success

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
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
import app.resources.ColorIds
import app.resources.DrawableIds
import app.resources.StringIds
import app.theme.typography.TextStyles

internal object FeedbackSingletons {
    /**
     * verticalScroll lets the image and text scroll when they are taller than the space the
     * screen's column gives them.
     */
    internal val successContent: @Composable () -> Unit = {
        Column(
            modifier = Modifier.fillMaxWidth().verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // A null contentDescription marks the image as decorative for accessibility services.
            Image(
                painter = painterResource(DrawableIds.feedbackSuccessImage),
                contentDescription = null,
                modifier = Modifier.padding(start = 20.dp, top = 40.dp, end = 20.dp),
                alignment = Alignment.Center
            )
            // fillMaxWidth together with TextAlign.Center centres every wrapped line between the
            // 40dp side paddings, not just the text block.
            Text(
                text = stringResource(StringIds.feedbackSuccessMessage),
                modifier = Modifier.fillMaxWidth().padding(
                        start = 40.dp,
                        top = 30.dp,
                        end = 40.dp,
                        bottom = 10.dp
                    ),
                color = colorResource(ColorIds.feedbackSuccessText),
                textAlign = TextAlign.Center,
                style = TextStyles.headline2Style
            )
        }
    }
}
