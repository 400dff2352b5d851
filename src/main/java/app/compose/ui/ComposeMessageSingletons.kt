/*
 * Keeps two composable lambdas in object fields, created once and reused: one draws a fixed image
 * with no content description, the other is an empty lazy-list item.
 */
package app.compose.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import app.resources.DrawableIds

object ComposeMessageSingletons {
    val lambda1: @Composable () -> Unit = {
        Image(painter = painterResource(id = DrawableIds.composeMessageImage), contentDescription = null)
    }
    val lambda2: @Composable LazyItemScope.() -> Unit = {}
}
