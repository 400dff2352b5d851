/*
 * Holds one composable lambda that draws a centred success illustration above a centred headline
 * message. The lambda is stored in an object and passed unchanged as the content of the
 * overscroll-free provider in BellaRiaScreen.
 */
package bellaria.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.resources.ColorResources
import app.resources.DrawableIds
import app.resources.StringIds
import app.theme.typography.TextStyles

object BellaRiaSingletons {
    /**
     * The column scrolls with its own remembered state, so a tall image plus long text stays
     * reachable. navigationBarsPadding keeps the bottom of the column clear of the system
     * navigation bar.
     */
    val composableLambda: @Composable (() -> Unit) = {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .verticalScroll(rememberScrollState())
                .navigationBarsPadding(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // contentDescription is null, so accessibility services skip the image, and the text
            // below carries the message.
            Image(
                painter = painterResource(DrawableIds.ic_tfn_success),
                contentDescription = null,
                modifier = Modifier.padding(start = 20.dp, top = 40.dp, end = 20.dp),
                alignment = Alignment.Center
            )
            // The 40dp side padding is double the image's 20dp, which makes the text block
            // narrower than the image area.
            Text(
                text = stringResource(StringIds.tfn_success_message),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 40.dp, top = 30.dp, end = 40.dp, bottom = 10.dp),
                color = colorResource(ColorResources.text_primary),
                textAlign = TextAlign.Center,
                style = TextStyles.headline2Style
            )
        }
    }
}
