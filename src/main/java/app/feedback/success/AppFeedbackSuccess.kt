/*
 * Builds a full-screen feedback success page: a toolbar at the top, then a column filling the rest
 * of the height. That column shows the shared success content with the overscroll effect turned
 * off, followed by a weighted spacer. The title and back-button flag go straight to the toolbar,
 * and the menu is always shown.
 */
package app.feedback.success

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.LocalOverscrollConfiguration
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.toolbar.activityBasedToolBar

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun AppFeedbackSuccessScreen(title: String, showBackButton: Boolean) {
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        activityBasedToolBar(
            title = title,
            showBack = showBackButton,
            showMenu = true
        )
        // weight(1f) gives this column all the height left below the toolbar.
        Column(
            modifier = Modifier.fillMaxWidth().weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Success content is shown without the overscroll effect
            CompositionLocalProvider(
                LocalOverscrollConfiguration provides null,
                content = FeedbackSingletons.successContent
            )
            // The weighted spacer takes whatever height the success content leaves unused, so the
            // content stays pinned to the top.
            Spacer(
                modifier = Modifier.weight(1f)
            )
        }
    }
}
