/*
 * Builds a full-screen layout with a toolbar at the top, the success content in the middle and a
 * bottom bar whose link runs the caller's action. The middle column is weighted, so it takes all
 * height the toolbar and bar leave, keeping the bar pinned to the bottom even when the content is
 * short.
 */
package app.ui.tinsuccess

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.LocalOverscrollConfiguration
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.BottomAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.resources.ColorResources
import app.resources.DrawableIds
import app.resources.ResourceIds
import app.toolbar.activityBasedToolBar
import ui.text.LinkTextView

/**
 * Opt-in is needed because LocalOverscrollConfiguration is an experimental foundation API.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun TinSuccessScreen (screenTitle: String, showBackAction : Boolean, action : ()->Unit) {
    Column (modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top) {
        // The back arrow is shown when showBackAction is set.
        activityBasedToolBar(showBack = showBackAction, title = screenTitle)
        Column(modifier = Modifier
            .fillMaxWidth()
            .weight(1f)) {
            // Overscroll effect disabled for the scrolling content
            CompositionLocalProvider(LocalOverscrollConfiguration provides null, content = TinSuccessComposables.lambda1)
            // Unweighted content is measured first, so the spacer fills only the height the
            // content leaves free and shrinks to zero when the content is taller.
            Spacer(modifier = Modifier.weight(1f))
        }
        BottomAppBar(containerColor = colorResource(ColorResources.X),
                     modifier = Modifier.fillMaxWidth(),
                     contentPadding = PaddingValues(0.dp)) {
            Column (modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally) {
                LinkTextView(modifier = Modifier
                    .padding(10.dp)
                    .clickable(interactionSource = remember { MutableInteractionSource() },
                               indication = null) { action() },
                    text = stringResource(ResourceIds.XC),
                    trailingIconRes = DrawableIds.G4)
            }
        }
    }
}
