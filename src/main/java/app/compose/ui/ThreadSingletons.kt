/*
 * Keeps an image lambda and a lazy-list divider lambda in object fields, so every caller shares
 * the same two instances.
 */
package app.compose.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.material.Divider
import app.resources.DrawableIds

// Shared composable lambdas of the thread screen
object ThreadSingletons {
    val lambda1: @Composable () -> Unit = {
        Image(painter = painterResource(id = DrawableIds.threadImage), contentDescription = null)
    }

    /**
     * Runs only inside a lazy list item scope; padding(20.dp) insets the divider by 20 dp on all
     * four sides.
     */
    val lambda2: @Composable LazyItemScope.() -> Unit = {
        Divider(modifier = Modifier.padding(20.dp))
    }
}
