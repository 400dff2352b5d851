/*
 * Holds composable lambdas for lazy list items as single instances: lambda1 draws nothing, and
 * lambda2 adds a 35 dp tall spacer.
 */
package alerts

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.layout.Spacer

object ComposableSingletons {
    /**
     * Composable lambdas instances
     */
    val lambda1: @Composable LazyItemScope.() -> Unit = {}

    val lambda2: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.height(35.dp))
    }
}
