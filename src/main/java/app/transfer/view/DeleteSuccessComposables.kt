/*
 * Builds the centred success content of the delete screen: a scrollable, full-width column holding
 * an image above a message. The lambda is created once in the object and handed out through
 * getContent, so every caller receives the same composable instance. The screen function passes it
 * as the content of a CompositionLocalProvider.
 */
package app.transfer.view

import androidx.compose.foundation.Image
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

public object DeleteSuccessComposables {

    /**
     * Stored as a val so the lambda is allocated once. It only forwards to render.
     */
    private val content = @Composable {
        DeleteSuccessContent.render()
    }

    public fun getContent(): @Composable () -> Unit {
        return this.content
    }

    public object DeleteSuccessContent {

        @Composable
        public fun render() {
            // verticalScroll lets the column scroll when the image and text exceed the available
            // height. rememberScrollState keeps the scroll position across recompositions.
            val colModifier = Modifier
                .fillMaxWidth()
                .verticalScroll(rememberScrollState())

            Column(
                modifier = colModifier,
                horizontalAlignment = Alignment.CenterHorizontally) {

                // contentDescription is null, so accessibility services treat the image as
                // decorative.
                Image(
                    painter = painterResource(DrawableIds.successImage),
                    contentDescription = null,
                    modifier = Modifier.padding(start = 20.dp, end = 20.dp, top = 40.dp),
                    alignment = Alignment.Center,
                )

                // fillMaxWidth together with TextAlign.Center centres wrapped lines between the 40
                // dp side insets.
                Text(
                    stringResource(StringIds.deleteSuccessMessage),
                    modifier = Modifier.fillMaxWidth().padding(start = 40.dp, end = 40.dp, top = 30.dp, bottom = 10.dp),
                    color = colorResource(ColorIds.messageText),
                    textAlign = TextAlign.Center,
                    style = TextStyles.headline2Style,
                )
            }

        }
    }
}
