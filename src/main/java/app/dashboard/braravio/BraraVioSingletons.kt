/*
 * Holds one composable block for a BoxScope that stacks a centered title and a link row at the top
 * of the available space, with both using the same subtitle style and color. The block is stored
 * once in a private field, and a public getter exposes it.
 */
package app.dashboard.braravio

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.resources.ColorIDs
import app.resources.DrawableIds
import app.resources.ResourceIds
import app.theme.typography.TextStyles
import ui.text.LinkTextView

/* Shared composable content for the quick balance card. */

public object BraraVioSingletons {
    // Title and link shown inside the click-guarded quick balance area.
    private val `tag-lambda`: @Composable BoxScope.() -> Unit = {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The title is padded 20dp on each side and capped at two lines, so a long translated
            // title ends in an ellipsis instead of pushing the link further down.
            Text(
                modifier = Modifier.padding(horizontal = 20.dp),
                text = stringResource(ResourceIds.braraVioTitle),
                style = TextStyles.subtitleStyle,
                textAlign = TextAlign.Center,
                color = colorResource(ColorIDs.colorH1),
                overflow = TextOverflow.Ellipsis,
                maxLines = 2
            )
            // This row keeps the title's 20dp side padding and adds a 5dp gap above, so the link
            // lines up under the title.
            LinkTextView(
                modifier = Modifier.padding(start = 20.dp, top = 5.dp, end = 20.dp),
                text = stringResource(ResourceIds.braraVioLinkText),
                style = TextStyles.subtitleStyle,
                color = colorResource(ColorIDs.colorH1),
                leadingIconRes = DrawableIds.braraVioLinkIcon
            )
        }
    }

    /**
     * The getter returns the one lambda built when the object initializes, so every read yields
     * the same instance, and callers must invoke it with a BoxScope receiver.
     */
    public val `lambda-1`: @Composable BoxScope.() -> Unit
        get() = `tag-lambda`
}
