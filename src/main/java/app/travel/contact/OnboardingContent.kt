/*
 * Draws the onboarding screen as one column that scrolls vertically and centers its children
 * horizontally, with an illustration above an emphasized message. The composable holds no state of
 * its own apart from the remembered scroll position. Its content comes only from resources and
 * theme styles.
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
import androidx.compose.ui.unit.dp
import app.resources.DrawableIds
import app.resources.ResourceIds
import app.resources.StringIds
import app.theme.typography.TextStyles

internal object OnboardingContent {

    @Composable
    fun render() {

        // Shared inset: it sets the image's top gap and the message's side padding, so changing it
        // moves both.
        val margin = 40.dp
        // verticalScroll lets the content scroll when the image plus text are taller than the
        // screen, for example with large font scales.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState()),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The side padding here is a fixed 20.dp, not margin, so the image can be wider than
            // the text. A null contentDescription makes accessibility services treat it as
            // decorative.
            Image(
                modifier = Modifier.padding(start = 20.dp, top = margin, end = 20.dp, bottom = 0.dp),
                painter = painterResource(DrawableIds.onboardingIllustration),
                contentDescription = null,
                alignment = Alignment.Center
            )
            // The message starts 30.dp below the image and leaves 10.dp beneath it.
            Text(
                text = stringResource(ResourceIds.onboardingMessage),
                modifier = Modifier
                    .fillMaxSize()
                    .padding(start = margin, top = 30.dp, end = margin, bottom = 10.dp),
                style = TextStyles.emphasisStyle,
                color = colorResource(StringIds.primaryTextColor)
            )
        }
    }

}
