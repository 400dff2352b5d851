/*
 * Holds two composable item lambdas for a lazy list as object fields, so the same lambda instances
 * are reused wherever they are passed instead of being created again.
 */
package app.payto

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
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
     * Centred image with a null content description, so accessibility services skip it. It is
     * inset 40 dp on start, top and end, with none at the bottom.
     */
    val lambda1: @Composable (LazyItemScope.() -> Unit) = {
        Image(
            painterResource(DrawableIds.Y6),
            null,
            Modifier.padding(start = 40f.dp, top = 40f.dp, end = 40f.dp, bottom = 0f.dp),
            Alignment.Center,
        )
    }

    /**
     * Adds a fixed 30 dp vertical gap between items.
     */
    val lambda2: @Composable (LazyItemScope.() -> Unit) = {
        Spacer(Modifier.height(30f.dp))
    }
}
