/*
 * Lays out a full-screen column with an activity toolbar on top and a weighted area below it. That
 * area hosts the shared success content from BellaRiaSingletons. BellaRiaScreen is the public
 * entry point, and it only forwards its title and back flag to the private content composable.
 */
package bellaria.ui

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.LocalOverscrollConfiguration
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import app.toolbar.activityBasedToolBar

@Composable
fun BellaRiaScreen(title:String,backNavigated: Boolean) {
        BellaRiaScreenContent(title,backNavigated)
}

@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun BellaRiaScreenContent(title:String,backNavigated: Boolean) {
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top) {
        activityBasedToolBar(
            title = title,
            showBack = backNavigated,
            showMenu = true,
        )

        // weight(1f) gives this column all the height left after the toolbar.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
        ) {
            // The scrolling success content is shown without an overscroll effect
            CompositionLocalProvider(
                LocalOverscrollConfiguration provides null,
                content = BellaRiaSingletons.composableLambda
            )
            // Fills the height left under the content inside this column, keeping the content
            // pinned to the top.
            Spacer(modifier = Modifier.weight(1f))
        }


    }


}
