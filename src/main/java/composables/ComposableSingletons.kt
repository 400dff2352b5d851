/*
 * Keeps one shared composable lambda that draws the declined-or-cancelled image, centred with 40
 * dp of top padding.
 */
package composables

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.resources.DrawableIds

object ComposableSingletons {
    /**
     * Takes a LazyItemScope so it fits as lazy list item content; a null contentDescription marks
     * the image as decorative for accessibility.
     */
    internal val declinedContent = @Composable { lazyItemScope: LazyItemScope ->
        Image(
            painter = painterResource(DrawableIds.declinedOrCancelledImage),
            contentDescription = null,
            modifier = Modifier.padding(top = 40.dp),
            alignment = Alignment.Center
        )
    }
}
