/*
 * Holds one composable lambda that draws a vertically scrollable, horizontally centred header: an
 * image, a centred title and a description rendered by HtmlTextView.
 */
package altavex

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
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
import app.resources.DrawableIds
import app.resources.ResourceIds
import app.resources.StringIds
import app.theme.typography.TextStyles
import ui.text.HtmlTextView

object ComposableSingletons {
    /**
     * As an object property, every access returns this same lambda instance.
     */
    val lambda1: @Composable () -> Unit = {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .verticalScroll(rememberScrollState()),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // A null contentDescription lets accessibility services treat the image as decorative.
            Image(
                painter = painterResource(DrawableIds.headerImage),
                contentDescription = null,
                modifier = Modifier.padding(start = 20.dp, top = 40.dp, end = 20.dp),
                alignment = Alignment.Center
            )
            // The title text, colour and style come from resources and the shared typography, with
            // the same 20 dp side padding as the image.
            Text(
                text = stringResource(ResourceIds.headerTitle),
                modifier = Modifier.padding(start = 20.dp, top = 30.dp, end = 20.dp),
                color = colorResource(StringIds.titleColor),
                textAlign = TextAlign.Center,
                style = TextStyles.headline4Style
            )
            // Full width lets the HTML description wrap inside the same 20 dp side margins as the
            // title above it.
            HtmlTextView(
                Modifier
                    .fillMaxWidth()
                    .padding(start = 20.dp, top = 30.dp, end = 20.dp),
                stringResource(ResourceIds.headerDescription)
            )
        }
    }
}
